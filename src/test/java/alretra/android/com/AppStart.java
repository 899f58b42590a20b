package alretra.android.com;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (not a test; run by name): the backend stand-in, then the
 * launcher activity, and each screen the app goes to, printed as it changes, for app.seconds
 * seconds (20 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        AppHost.bindIpcService();
        Activity[] current = {Robolectric.buildActivity(SpalshScreenActivity.class).setup().get()};
        String[] shown = {""};
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 20);
        AppHost.runUntil(() -> {
            Activity next = AppHost.launchNext();
            if (next != null) {
                current[0] = next;
            }
            String screen = AppHost.screen(current[0]);
            if (!screen.equals(shown[0])) {
                System.out.print(screen);
                shown[0] = screen;
            }
            return System.currentTimeMillis() > end;
        }, Long.MAX_VALUE / 2);
        AppHost.stopBackend();
    }
}
