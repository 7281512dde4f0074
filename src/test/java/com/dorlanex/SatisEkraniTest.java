package com.dorlanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.synnapps.carouselview.CarouselView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class SatisEkraniTest extends BackendTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SatisEkrani openFromMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.sat);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SatisEkrani.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SatisEkrani.class, intent).setup().get();
    }

    private File pick(SatisEkrani satis, int slot, int width) throws IOException {
        File photo = folder.newFile();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        satis.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(satis).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        shadowOf(satis).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    private static void type(SatisEkrani satis, String isim, String aciklama, String fiyat) {
        ((EditText) satis.findViewById(R.id.isim)).setText(isim);
        ((EditText) satis.findViewById(R.id.aciklama)).setText(aciklama);
        ((EditText) satis.findViewById(R.id.fiyat)).setText(fiyat);
    }

    @Test
    public void productWithPhotosIsPutOnSale() throws Exception {
        login("ahmet");
        SatisEkrani satis = openFromMenu();
        File first = pick(satis, R.id.foto1, 3);
        File second = pick(satis, R.id.foto3, 5);
        waitFor(() -> satis.foto1.getDrawable() instanceof BitmapDrawable && satis.foto3.getDrawable() instanceof BitmapDrawable);
        type(satis, "Dağ bisikleti", "26 jant", "2500");
        answerEveryCall(500, false);
        satis.findViewById(R.id.fotoyukle).performClick();
        waitFor(() -> "Ürün satışa çıkarılamadı".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(satis).peekNextStartedActivity().getAction());

        backendUp();
        satis.findViewById(R.id.fotoyukle).performClick();
        waitFor(() -> shadowOf(satis).peekNextStartedActivity().getComponent() != null);
        assertEquals("Ürünün satışa çıktı", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextScreen(satis));

        waitFor(() -> backend.products.size() == 1 && backend.images.size() == 2);
        assertEquals("ahmet", backend.products.get(0).get("urunsahibi"));
        assertEquals("Dağ bisikleti", backend.products.get(0).get("isim"));
        String[] names = ((String) backend.products.get(0).get("fotolinki")).split(";");
        assertEquals(2, names.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), backend.images.get(names[0]));
        assertArrayEquals(Files.readAllBytes(second.toPath()), backend.images.get(names[1]));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = main.findViewById(R.id.listview);
        CarouselView carousel = list.getAdapter().getView(0, null, list).findViewById(R.id.carouselView);
        assertEquals(2, carousel.getAdapter().getCount());
        ImageView secondPage = (ImageView) carousel.getAdapter().instantiateItem(carousel, 1);
        waitFor(() -> secondPage.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nothingIsSentWithoutPhotoOrName() throws Exception {
        login("ahmet");
        SatisEkrani satis = openFromMenu();
        type(satis, "Dağ bisikleti", "26 jant", "2500");
        satis.findViewById(R.id.fotoyukle).performClick();
        assertEquals("En az bir fotoğraf seç ve ürün adını yaz", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        pick(satis, R.id.foto2, 3);
        type(satis, "", "26 jant", "2500");
        satis.findViewById(R.id.fotoyukle).performClick();
        assertEquals("En az bir fotoğraf seç ve ürün adını yaz", ShadowToast.getTextOfLatestToast());

        Thread.sleep(200);
        assertTrue(backend.products.isEmpty() && backend.images.isEmpty());
    }
}
