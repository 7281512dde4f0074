package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void allProductsAreListedAndLeadToTheirOwner() throws InterruptedException {
        login("ahmet");
        addProduct(1, "Dağ bisikleti", "mehmet", 1, "a.jpg;b.jpg");
        addProduct(2, "Yol bisikleti", "ahmet", 0, "c.jpg");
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
    public void myProductsAreListedAndCanBeMarkedSold() throws InterruptedException {
        login("ahmet");
        addProduct(1, "Dağ bisikleti", "mehmet", 0, "a.jpg");
        addProduct(2, "Yol bisikleti", "ahmet", 0, "b.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownList(main, 2);

        shadowOf(main).clickMenuItem(R.id.urunlerim);
        ListView list = shownList(main, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Yol bisikleti", text(row, R.id.iteminurunismi));
        assertEquals(View.GONE, row.findViewById(R.id.satildi).getVisibility());

        row.findViewById(R.id.satildibuton).performClick();
        assertEquals("Ürünün satıldı olarak işaretlendi.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> backend.products.get(1).get("status").equals(1));
        assertEquals(0, backend.products.get(0).get("status"));
        pressBack(main);
        assertEquals(MainActivity.class.getName(), nextScreen(main));
    }
}
