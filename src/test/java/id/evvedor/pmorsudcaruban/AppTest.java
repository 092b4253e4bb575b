/*
 * Each test gets a MockWebServer on a fixed local port, started before it and shut down after it.
 * Its dispatcher turns the request path into a short name, records the request under it, and
 * answers with the body set in answers, or 404 when none is set. Tests fill answers, drive
 * activities with the static helpers and read back what was sent with sent(). Helpers that wait
 * poll through waitFor, idling the main looper between checks.
 */
package id.evvedor.pmorsudcaruban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the server is a MockWebServer on this machine, answering by path. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Fixed port, so only one such server can bind at a time in this JVM.
     */
    static final int PORT = 18480;

    static {
        // Set as this class loads, before any test method runs.
        System.setProperty("pmo.url_api", "http://127.0.0.1:" + PORT + "/pmo/");
        System.setProperty("pmo.url_store", "http://127.0.0.1:" + PORT + "/store?id=");
    }

    final MockWebServer server = new MockWebServer();
    /** The answer to each call, by its path after pmo_android/ ("store" for the store's listing); aktif_pmo answers 1 unless set. */
    final Map<String, String> answers = new HashMap<>();
    final Map<String, RecordedRequest> requests = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        // Put first on every test, so a screen asking for it gets 1 unless the test overwrites it.
        answers.put("api_setting/aktif_pmo", "{\"status\":1}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the leading slash with an optional pmo/pmo_android/ and any query:
                // /pmo/pmo_android/api_user/login becomes api_user/login, and /store?id=x becomes
                // store.
                String name = request.getPath().replaceAll("^/(pmo/pmo_android/)?|\\?.*", "");
                // The dispatcher runs on the server's thread while tests read on theirs, hence the
                // lock on requests.
                synchronized (requests) {
                    // A later request under the same name replaces the earlier one.
                    requests.put(name, request);
                }
                String body = answers.get(name);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(PORT);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as answers come back from the server. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 5000 ms, idling and checking every 20 ms; the condition is tested after each idle,
        // never before the first.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The form of the request that reached the server under that name, once it has come. */
    String sent(String name) {
        waitFor(() -> { synchronized (requests) { return requests.containsKey(name); } });
        synchronized (requests) {
            // readUtf8 drains the recorded body buffer, so a second read of the same request
            // returns an empty string.
            return requests.get(name).getBody().readUtf8();
        }
    }

    /**
     * Waits through sent(), which also consumes the body.
     */
    String requestPath(String name) {
        sent(name);
        synchronized (requests) {
            return requests.get(name).getPath();
        }
    }

    void assertNotSent(String name) throws InterruptedException {
        // Only requests arriving within this 300 ms are seen.
        Thread.sleep(300);
        synchronized (requests) {
            assertFalse(name + " was sent", requests.containsKey(name));
        }
    }

    /** The latest toast, once one with text is shown. */
    static String toast() {
        // Returns as soon as any toast exists, so a toast left from an earlier step satisfies it
        // at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that a starts, once it has started one. */
    static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a second next() on the same activity waits
        // for another start.
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent assertOpens(Activity a, Class<?> c) {
        Intent next = next(a);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.NAMA_SESSION, Context.MODE_PRIVATE);
    }

    /**
     * No idle follows, unlike click().
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a bottom-navigation tab, as a tap on it does. */
    static Activity tab(Activity tabs, int item) {
        ((BottomNavigationView) tabs.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Returns the same activity, whose views then show the picked tab.
        idle();
        return tabs;
    }

    static String url(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** Answers the latest confirmation dialog with its positive (YA) or negative (TIDAK) button. */
    static void answerDialog(boolean yes) {
        // Fails when no dialog has been shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }
}
