package com.dorlanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class LoginTest extends BackendTest {

    private Login type(Login login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_user_id)).setText(name);
        ((EditText) login.findViewById(R.id.et_user_pw)).setText(password);
        return login;
    }

    private String toastAfterClick(Login login, int button) throws InterruptedException {
        ShadowToast.reset();
        login.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void addUser(String name, String password) {
        Map<String, Object> user = new HashMap<>();
        user.put("kullanici_adi", name);
        user.put("kullanici_sifresi", password);
        backend.users.add(user);
    }

    @Test
    public void savedLoginGoesStraightToMain() {
        login("ahmet");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void registerSavesUserOnBackendAndInPrefs() throws InterruptedException {
        Login login = type(Robolectric.buildActivity(Login.class).setup().get(), "mehmet", "bisiklet");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.kayitol).performClick();
        waitForQueued();
        answerEveryCall(500, false);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("kaydın oluşturulamadı  :(", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("kullaniciadi", null));

        backendUp();
        assertEquals("kaydın oluşturuldu  :)", toastAfterClick(login, R.id.kayitol));
        assertEquals(1, backend.users.size());
        assertEquals("mehmet", backend.users.get(0).get("kullanici_adi"));
        assertEquals("bisiklet", backend.users.get(0).get("kullanici_sifresi"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("mehmet", prefs.getString("kullaniciadi", null));
        assertEquals("bisiklet", prefs.getString("sifre", null));
    }

    @Test
    public void registerRefusesTakenOrShortNamesAndShortPasswords() throws InterruptedException {
        addUser("mehmet", "bisiklet");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("bu kullanıcı adı zaten var  :(", toastAfterClick(type(login, "mehmet", "baska1"), R.id.kayitol));
        assertEquals("Kullanıcı adınız çok kısa :(", toastAfterClick(type(login, "ali", "bisiklet"), R.id.kayitol));
        assertEquals("Şifreniz çok kısa :(", toastAfterClick(type(login, "ayse1", "123"), R.id.kayitol));
        assertEquals(1, backend.users.size());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("kullaniciadi", null));
    }

    @Test
    public void loginChecksNameAndPassword() throws InterruptedException {
        addUser("zeynep", "parola1");
        addUser("mehmet", "bisiklet");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        answerEveryCall(500, false);
        assertEquals("Sunucuya ulaşılamadı :(", toastAfterClick(type(login, "mehmet", "bisiklet"), R.id.btn_login));
        backendUp();
        assertEquals("kullanıcı adı bulunamadı :(", toastAfterClick(type(login, "veli1", "parola1"), R.id.btn_login));
        assertEquals("sifre yanlış :(", toastAfterClick(type(login, "mehmet", "parola1"), R.id.btn_login));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, "mehmet", "bisiklet").findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("mehmet", PreferenceManager.getDefaultSharedPreferences(login).getString("kullaniciadi", null));
    }
}
