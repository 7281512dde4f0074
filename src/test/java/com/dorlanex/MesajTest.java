package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class MesajTest extends BackendTest {

    private static void addMessage(String from, String to, String text) {
        Map<String, Object> message = new HashMap<>();
        message.put("gonderen", from);
        message.put("alan", to);
        message.put("mesaj", text);
        backend.messages.add(message);
    }

    @Test
    public void myMessagesAreListedAndAnswered() throws InterruptedException {
        login("ahmet");
        addMessage("mehmet", "ahmet", "Bisiklet duruyor mu?");
        addMessage("ahmet", "mehmet", "Evet");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.mesajlarim);
        waitFor(() -> main.findViewById(R.id.button) != null && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);

        ListView list = main.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("mehmet :", ((TextView) row.findViewById(R.id.gonderici)).getText().toString());
        assertEquals("Bisiklet duruyor mu?", ((TextView) row.findViewById(R.id.mesaj)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(Mesaj.class.getName(), answer.getComponent().getClassName());
        assertEquals("mehmet", answer.getStringExtra("name"));

        main.findViewById(R.id.button).performClick();
        Intent empty = shadowOf(main).getNextStartedActivity();
        assertEquals(Mesaj.class.getName(), empty.getComponent().getClassName());
        assertNull(empty.getExtras());
        pressBack(main);
        assertEquals(MainActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void myMessagesOutliveAServerError() throws InterruptedException {
        login("ahmet");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        answerEveryCall(500, true);
        shadowOf(main).clickMenuItem(R.id.mesajlarim);
        shadowOf(Looper.getMainLooper()).idle();
        answerHeld();
        assertNull(((ListView) main.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void messageIsSentToTheBackend() throws InterruptedException {
        login("ahmet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mesaj.class).putExtra("name", "mehmet");
        Mesaj mesaj = Robolectric.buildActivity(Mesaj.class, intent).setup().get();
        assertEquals("mehmet", ((EditText) mesaj.findViewById(R.id.kime)).getText().toString());

        ((EditText) mesaj.findViewById(R.id.mesaj)).setText("Fiyatta indirim olur mu?");
        answerEveryCall(500, false);
        mesaj.findViewById(R.id.gonder).performClick();
        waitFor(() -> "Mesajın gönderilemedi".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mesaj).getNextStartedActivity());

        backendUp();
        mesaj.findViewById(R.id.gonder).performClick();
        waitFor(() -> shadowOf(mesaj).peekNextStartedActivity() != null);
        assertEquals("Mesajın gönderildi", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextScreen(mesaj));
        assertEquals(1, backend.messages.size());
        assertEquals("ahmet", backend.messages.get(0).get("gonderen"));
        assertEquals("mehmet", backend.messages.get(0).get("alan"));
        assertEquals("Fiyatta indirim olur mu?", backend.messages.get(0).get("mesaj"));
    }

    @Test
    public void tooShortMessageIsNotSent() throws InterruptedException {
        login("ahmet");
        Mesaj mesaj = Robolectric.buildActivity(Mesaj.class).setup().get();
        ((EditText) mesaj.findViewById(R.id.kime)).setText("mehmet");
        ((EditText) mesaj.findViewById(R.id.mesaj)).setText("Selm");
        mesaj.findViewById(R.id.gonder).performClick();
        assertEquals("Mesajın veya gönderici adı çok kısa", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mesaj).getNextStartedActivity());
        Thread.sleep(200);
        assertTrue(backend.messages.isEmpty());
    }
}
