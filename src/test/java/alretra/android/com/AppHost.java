/*
 * Test harness that runs the app under Robolectric the way a device would. Device, the test
 * Application, answers permission requests when an activity resumes and keeps one instance of each
 * service. runUntil drives the main looper and, between rounds, starts the services queued by
 * startService. startBackend and stopBackend manage a local Python HTTP server on the port in
 * server_base_url. nextStarted, launch and screen turn started intents into activities and read
 * out their visible text.
 */
package alretra.android.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import alretra.android.com.background.IPCService;

/**
 * The host's part for the app under Robolectric: the backend stand-in on the port of
 * server_base_url, IPCService created and bound when the app binds it, the main looper run, the
 * permission requests answered and the services the app starts started, the activities the app
 * starts launched, and what a screen shows read out.
 */
public final class AppHost {
    /**
     * The server process this class started itself; null when the server was already answering,
     * and again after stopBackend.
     */
    private static Process backend;

    private AppHost() {
    }

    /**
     * The device: the application under Robolectric (robolectric.properties names it). Once an
     * activity that asked for permissions shows, it answers with the person's answer, and it keeps
     * the one instance of each service that the app started or bound.
     */
    public static class Device extends Application implements Application.ActivityLifecycleCallbacks {
        /** The person's answer to a permission request: "Allow" unless a test says "Deny". */
        boolean allow = true;
        /**
         * Keyed by class name and filled only by service(), so running() reports any service
         * started or bound through this class.
         */
        private final Map<String, Service> services = new HashMap<>();
        /**
         * add returns false for a request already answered, so resuming the same activity again
         * does not answer it twice.
         */
        private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
        /**
         * Goes up by one for each onStartCommand, as a device gives 1, 2, 3 and so on.
         */
        private int startId;

        @Override
        public void onCreate() {
            super.onCreate();
            registerActivityLifecycleCallbacks(this);
            // As on Android, unbinding a service does not call the connection's onServiceDisconnected.
            shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Sees only the most recent request, so an earlier unanswered request from the same
            // activity is never answered.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || !answered.add(request)) {
                return;
            }
            // The answer is posted to the main looper, not given inside the resume callback, so it
            // arrives only when a test next idles the looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                int[] results = new int[request.requestedPermissions.length];
                // Example: two permissions with allow false give [DENIED, DENIED].
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) {
                    // Sets the app-level grant state before the callback, so permission checks
                    // made inside onRequestPermissionsResult agree with the results array.
                    shadowOf(this).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(this).denyPermissions(request.requestedPermissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    static Device device() {
        return (Device) RuntimeEnvironment.getApplication();
    }

    /** The app's one instance of that service, created as Android does on its first start or bind. */
    private static Service service(String className) {
        // computeIfAbsent builds the service and calls its onCreate only the first time; later
        // calls return that same instance.
        return device().services.computeIfAbsent(className,
                name -> Robolectric.buildService(AppHost.<Service>classNamed(name)).create().get());
    }

    /** Whether the app has started or bound that service. */
    static boolean running(Class<? extends Service> type) {
        return device().services.containsKey(type.getName());
    }

    /** Starts each service the app started with startService, as Android does. */
    private static void startServices() {
        // Drains the queue of started intents in order, each with the next startId. A service
        // started twice gets onCreate once and onStartCommand twice.
        for (Intent started; (started = shadowOf(device()).getNextStartedService()) != null; ) {
            service(started.getComponent().getClassName()).onStartCommand(started, 0, ++device().startId);
        }
    }

    static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
    }

    private static boolean backendUp() {
        try {
            // Health probe on base URL + "health": true only for a 200. Any exception, such as a
            // refused connection, counts as down.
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
        // The port comes from server_base_url, so the app and the server agree on it. Example: a
        // base URL with port 8080 passes "--port 8080"; a URL with no explicit port gives -1.
        backend = new ProcessBuilder("python3", "stubs/server/server.py", "--port",
                String.valueOf(Uri.parse(baseUrl()).getPort())).inheritIO().start();
        // A shutdown hook ends the server when the JVM exits, so a test run does not leave it
        // running.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        // Polls up to 100 times at 100 ms intervals, about ten seconds, before giving up.
        for (int i = 0; i < 100 && !backendUp(); i++) {
            Thread.sleep(100);
        }
        if (!backendUp()) {
            throw new IllegalStateException("the backend stand-in did not come up");
        }
    }

    /** Stops the backend stand-in on that port, whoever started it. */
    static void stopBackend() throws Exception {
        // pkill -f matches the whole command line, so this also stops a server on this port that
        // an earlier run started. waitFor waits only for pkill itself.
        new ProcessBuilder("pkill", "-f", "stubs/server/server.py --port "
                + Uri.parse(baseUrl()).getPort()).start().waitFor();
        if (backend != null) {
            // Waits for this class's own process to exit, so the port is free before startBackend
            // runs again.
            backend.waitFor();
            backend = null;
        }
    }

    /** Creates IPCService and hands its binder to the app's bindService calls. */
    static IPCService bindIpcService() {
        Application app = RuntimeEnvironment.getApplication();
        IPCService service = (IPCService) service(IPCService.class.getName());
        // Makes Robolectric's bindService hand this service's binder to any connection bound to
        // IPCService's ComponentName.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IPCService.class), service.onBind(new Intent(app, IPCService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // idle runs everything due on the main looper, including results that background tasks
            // post back. The 20 ms sleep gives those tasks time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked only after the condition, so a condition that holds on the
            // last round still counts.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Launches the activity of an intent the app started, as the device would. */
    static Activity launch(Intent intent) {
        // setup takes the activity through create, start and resume, so Device answers any
        // permission request it made on the way.
        return Robolectric.buildActivity(AppHost.<Activity>classNamed(intent.getComponent().getClassName()),
                intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classNamed(String name) {
        try {
            return (Class<T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next activity the app started; null when it started none. The permission dialog that a
     * permission request starts is passed over: Device answers the request.
     */
    static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Permission-request intents are consumed and skipped; Device answers those requests on
        // its own.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper until the app has started an activity: its intent, or null when the time is up. */
    static Intent awaitNextStarted(long timeoutMs) throws InterruptedException {
        Intent[] next = {null};
        // The lambda keeps each polled intent, so the caller gets the one that ended the wait, or
        // null on timeout. Each poll takes the intent off the queue.
        runUntil(() -> (next[0] = nextStarted()) != null, timeoutMs);
        return next[0];
    }

    /** The next activity the app started, launched; null when it started none. */
    static Activity launchNext() {
        Intent next = nextStarted();
        // An intent without a component is consumed but not launched, and null is returned.
        return next == null || next.getComponent() == null ? null : launch(next);
    }

    /** The texts a view tree shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts are left out. Example: a layout with labels "A", "" and "B" yields "A\nB\n".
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
        // Example: a ContainerActivity titled "Bus" starts with "== ContainerActivity: Bus",
        // followed by its texts.
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ": "
                + activity.getTitle() + "\n" + texts(activity.getWindow().getDecorView()));
        // Only the latest dialog is read, and only while it is showing; its texts follow a "--
        // dialog" line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n").append(texts(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }
}
