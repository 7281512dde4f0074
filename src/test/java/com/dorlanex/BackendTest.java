package com.dorlanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the stand-in backend for a test class and points the app's hosts at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    static BackendServer backend;
    /** Answers every call with {@link #status} and an empty list, each once {@link #gate} gives it a permit. */
    static HttpServer answering;
    static volatile int status;
    static volatile Semaphore gate;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            gate.acquireUninterruptibly();
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answering.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        answering.stop(0);
    }

    @After
    public void letHeldAnswersGo() {
        if (gate != null) {
            gate.release(1000);
        }
    }

    @Before
    public void emptyBackend() {
        backendUp();
        backend.users.clear();
        backend.products.clear();
        backend.messages.clear();
        backend.images.clear();
    }

    static void backendUp() {
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** Points the app's hosts at a port where nothing listens, so that every call fails. */
    static void backendDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Points the app's hosts at the answering server; held answers wait for {@link #answerHeld()}. */
    static void answerEveryCall(int code, boolean held) {
        status = code;
        gate = new Semaphore(held ? 0 : 1000);
        System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
    }

    /** Lets one held answer go, waits until it is queued on the main looper, and runs it there. */
    static void answerHeld() throws InterruptedException {
        gate.release();
        waitForQueued();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, without running the main looper, until an answer is queued there. */
    static void waitForQueued() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static void login(String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("kullaniciadi", name).putString("sifre", "sifre123").commit();
    }

    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void pressBack(MainActivity main) {
        main.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the main looper, where Retrofit answers, and lets the clock go on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
