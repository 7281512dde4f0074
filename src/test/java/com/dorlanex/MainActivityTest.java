package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class MainActivityTest extends BackendTest {

    private static void addProduct(int id, String name, String owner, int status, String photos) {
        Map<String, Object> product = new HashMap<>();
        product.put("ID", id);
        product.put("isim", name);
        product.put("aciklama", name + " az kullanılmış");
        product.put("fiyat", "1500");
        product.put("fotolinki", photos);
        product.put("urunsahibi", owner);
        product.put("status", status);
        backend.products.add(product);
    }

    private static ListView shownList(MainActivity main, int count) throws InterruptedException {
        waitFor(() -> {
            ListView list = main.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return main.findViewById(R.id.listview);
    }

    private static void addPhoto(String name, int width) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.images.put(name, png.toByteArray());
    }

    /** Binds the first two rows, then lets the first row's carousel show its first page, and gives that photo's width. */
    private static int firstPhotoWidth(ListView list) throws InterruptedException {
        CarouselView carousel = list.getAdapter().getView(0, null, list).findViewById(R.id.carouselView);
        list.getAdapter().getView(1, null, list);
        ImageView page = (ImageView) carousel.getAdapter().instantiateItem(carousel, 0);
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void allProductsAreListedAndLeadToTheirOwner() throws Exception {
        login("ahmet");
        addProduct(1, "Dağ bisikleti", "mehmet", 1, "a.jpg;b.jpg");
        addProduct(2, "Yol bisikleti", "ahmet", 0, "c.jpg");
        addPhoto("a.jpg", 3);
        addPhoto("c.jpg", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ürün sahibine mesaj atmak için ürün ismine dokunabilirsin.", ShadowToast.getTextOfLatestToast());

        ListView list = shownList(main, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dağ bisikleti", text(row, R.id.iteminurunismi));
        assertEquals("Dağ bisikleti az kullanılmış", text(row, R.id.iteminurunaciklama));
        assertEquals("1500 ₺", text(row, R.id.iteminurunfiyat));
        assertEquals(View.VISIBLE, row.findViewById(R.id.satildi).getVisibility());
        assertEquals(2, ((CarouselView) row.findViewById(R.id.carouselView)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.satildi).getVisibility());
        assertEquals(3, firstPhotoWidth(list));

        list.performItemClick(row, 0, 0);
        Intent mesaj = shadowOf(main).getNextStartedActivity();
        assertEquals(Mesaj.class.getName(), mesaj.getComponent().getClassName());
        assertEquals("mehmet", mesaj.getStringExtra("name"));

        addProduct(3, "Çocuk bisikleti", "ayse", 0, "d.jpg");
        ((BlankFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        shownList(main, 3);
        pressBack(main);
        assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void listsOutliveFailedLoadsAndLeavingBeforeTheAnswer() throws Exception {
        login("ahmet");
        addProduct(1, "Dağ bisikleti", "mehmet", 0, "a.jpg");
        backendDown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BlankFragment urunler = (BlankFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Thread.sleep(200);
        backendUp();
        urunler.onRefresh();
        ListView list = shownList(main, 1);

        answerEveryCall(500, true);
        urunler.onRefresh();
        assertEquals(1, list.getAdapter().getCount());
        answerHeld();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("mehmet", shadowOf(main).getNextStartedActivity().getStringExtra("name"));

        answerEveryCall(200, true);
        urunler.onRefresh();
        for (int screen : new int[] {R.id.urunlerim, R.id.mesajlarim, R.id.tum_urunler}) {
            shadowOf(main).clickMenuItem(screen);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        for (int i = 0; i < 4; i++) {
            answerHeld();
        }
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void myProductsAreListedAndCanBeMarkedSold() throws Exception {
        login("ahmet");
        addProduct(1, "Dağ bisikleti", "mehmet", 0, "a.jpg");
        addProduct(2, "Yol bisikleti", "ahmet", 0, "b2.jpg");
        addProduct(3, "Şehir bisikleti", "ahmet", 0, "d2.jpg");
        addPhoto("b2.jpg", 3);
        addPhoto("d2.jpg", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownList(main, 3);

        backendDown();
        shadowOf(main).clickMenuItem(R.id.urunlerim);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        backendUp();
        ((Urunlerim) main.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        ListView list = shownList(main, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Yol bisikleti", text(row, R.id.iteminurunismi));
        assertEquals(View.GONE, row.findViewById(R.id.satildi).getVisibility());
        assertEquals(3, firstPhotoWidth(list));

        answerEveryCall(500, false);
        row.findViewById(R.id.satildibuton).performClick();
        waitFor(() -> "Ürün satıldı olarak işaretlenemedi.".equals(ShadowToast.getTextOfLatestToast()));
        backendUp();
        row.findViewById(R.id.satildibuton).performClick();
        waitFor(() -> backend.products.get(1).get("status").equals(1));
        waitFor(() -> "Ürünün satıldı olarak işaretlendi.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.products.get(0).get("status"));
        pressBack(main);
        assertEquals(MainActivity.class.getName(), nextScreen(main));
    }
}
