package alretra.android.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alretra.android.com.background.IPCService;

/**
 * The host's part for the app under Robolectric: the backend stand-in on the port of
 * server_base_url, IPCService created and bound when the app binds it, the main looper run, the
 * activities the app starts launched, and what a screen shows read out.
 */
public final class AppHost {
    private static Process backend;

    private AppHost() {
    }

    static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
    }

    private static boolean backendUp() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + "health").openConnection();
            conn.setConnectTimeout(500);
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the backend stand-in unless it already answers. */
    static void startBackend() throws Exception {
        if (backendUp()) {
            return;
        }
        backend = new ProcessBuilder("python3", "stubs/server/server.py", "--port",
                String.valueOf(Uri.parse(baseUrl()).getPort())).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        for (int i = 0; i < 100 && !backendUp(); i++) {
            Thread.sleep(100);
        }
        if (!backendUp()) {
            throw new IllegalStateException("the backend stand-in did not come up");
        }
    }

    /** Stops the backend stand-in on that port, whoever started it. */
    static void stopBackend() throws Exception {
        new ProcessBuilder("pkill", "-f", "stubs/server/server.py --port "
                + Uri.parse(baseUrl()).getPort()).start().waitFor();
        if (backend != null) {
            backend.waitFor();
            backend = null;
        }
    }

    /** Creates IPCService and hands its binder to the app's bindService calls. */
    static IPCService bindIpcService() {
        Application app = RuntimeEnvironment.getApplication();
        IPCService service = Robolectric.buildService(IPCService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IPCService.class), service.onBind(new Intent(app, IPCService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Launches the activity of an intent the app started, as the device would. */
    static Activity launch(Intent intent) {
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, launched; null when it started none. */
    static Activity launchNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    /** The texts a view tree shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** What a screen shows: its title, its views' texts and a showing dialog's texts. */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ": "
                + activity.getTitle() + "\n" + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n").append(texts(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }
}
