/*
 * Checks the city flow from the splash. It covers the first-start picker, a saved city in
 * common_pref going straight to MainActivity, the drawer header, the progress bar and per-city
 * categories, changing city, and how the splash and main screen behave when the backend replies
 * with an error or is stopped. The static helpers here are reused by DrawerTest. A
 * PausedExecutorService installed through ShadowPausedAsyncTask queues the app's AsyncTasks, so a
 * test can inspect the screen before a reply is handled; release then runs them.
 */
package alretra.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.a;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alretra.android.com.util.AppData;
import alretra.android.com.util.AppState;

/** Cities and their categories from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {
    /**
     * Delhi's four top-level categories in list order, joined as categories() returns them.
     */
    static final String DELHI = "Hospitals\nTravel\nShopping\nEvents\n";

    /** A fresh process: the backend up, IPCService bound, nothing kept in memory. */
    @Before
    public void freshProcess() throws Exception {
        AppHost.startBackend();
        AppHost.bindIpcService();
        AppState.initData = null;
        AppData.getInstance(app()).setCities(new ArrayList<>());
        // b is applied to each of a.a()'s topics over a copied list, so the loop never walks the
        // collection the calls may change.
        new ArrayList<>(a.a().topics()).forEach(a.a()::b);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String city() {
        // An empty string is read when nothing is saved, and saveCity("") is how tests clear the
        // city.
        return app().getSharedPreferences("common_pref", Context.MODE_PRIVATE).getString("SELECTED_CITY", "");
    }

    static void saveCity(String city) {
        // commit writes synchronously, so the splash started next reads the new value.
        app().getSharedPreferences("common_pref", Context.MODE_PRIVATE).edit().putString("SELECTED_CITY", city).commit();
    }

    /** The first view showing that text. */
    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well as plain
        // Strings; null means no TextView shows exactly that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view showing that text: the nearest view up the tree that listens for clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed picker can still be the latest dialog; returning null for it lets tests
        // assert that the picker closed.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Picks that city in the showing picker once its rows are laid out. */
    static void pick(String city) throws Exception {
        // The rows are filled after the city list arrives, so the wait is on the city's text and
        // not just on the dialog.
        assertTrue(AppHost.runUntil(() -> dialog() != null && find(dialog(), city) != null, 5000));
        tap(dialog(), city);
    }

    /** Starts the splash with that city saved and launches the MainActivity it opens; its
     * requests go to hold (null: run at once). */
    static MainActivity startWithCity(String city, PausedExecutorService hold) throws Exception {
        saveCity(city);
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        // The splash with a saved city starts MainActivity itself; here only that intent is
        // caught.
        Intent next = AppHost.awaitNextStarted(5000);
        assertNotNull(next);
        // The executor is overridden before the launch, so the main screen's requests are queued
        // from its creation on.
        ShadowPausedAsyncTask.overrideExecutor(hold);
        return (MainActivity) AppHost.launch(next);
    }

    private static ListView list(Activity main) {
        return main.findViewById(R.id.frame).findViewById(R.id.user_list_recyclerview);
    }

    /** The category names the main screen lists. */
    static String categories(Activity main) {
        // Empty both before the list exists and while it has no children, so tests can compare
        // with "" before the reply arrives.
        return list(main) == null || list(main).getChildCount() == 0 ? "" : AppHost.texts(list(main));
    }

    private static int progress(Activity main) {
        return main.findViewById(R.id.app_bar_progressBar).getVisibility();
    }

    private static void release(PausedExecutorService hold) {
        // The override is cleared before runAll, so tasks started while the held ones run are not
        // held again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        hold.runAll();
    }

    @Test
    public void firstStartPicksCityFromPickerAndOpensMain() throws Exception {
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        assertTrue(AppHost.runUntil(() -> dialog() != null && find(dialog(), "Delhi") != null, 5000));
        pick("Mumbai");
        // Picking Mumbai saves its lower-case key, adds it to a.a()'s topics and opens
        // MainActivity.
        assertEquals("mumbai", city());
        assertTrue(a.a().topics().contains("mumbai"));
        assertTrue(AppHost.launchNext() instanceof MainActivity);
    }

    @Test
    public void savedCityGoesStraightToMainEvenWithoutNetwork() throws Exception {
        saveCity("delhi");
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        assertTrue(AppHost.runUntil(() -> AppHost.launchNext() instanceof MainActivity, 5000));
        // With the active network cleared, the splash still starts MainActivity at once, which
        // nextStarted reads without waiting.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        saveCity("");
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        // A condition that never holds just lets 500 ms of queued work run; with no city and no
        // network, nothing starts and no picker shows.
        AppHost.runUntil(() -> false, 500);
        assertNull(AppHost.nextStarted());
        assertNull(dialog());
    }

    @Test
    public void mainShowsHeaderThenProgressThenCityCategories() throws Exception {
        PausedExecutorService hold = new PausedExecutorService();
        MainActivity main = startWithCity("delhi", hold);
        View drawer = main.findViewById(R.id.nav_view);
        assertTrue(find(drawer, "Acmeguide") != null && find(drawer, "Delhi") != null);
        // While the request is held, the progress bar shows and the list is empty.
        assertEquals(View.VISIBLE, progress(main));
        assertEquals("", categories(main));
        release(hold);
        // Waits for the four categories and also for the fourth row's picture, which is set later
        // than the row text.
        assertTrue(AppHost.runUntil(() -> categories(main).equals(DELHI) && ((ImageView) list(main).getChildAt(3)
                .findViewById(R.id.user_list_item_imageView)).getDrawable() != null, 5000));
        assertEquals(View.GONE, progress(main));
        for (int i = 0; i < 4; i++) {
            View color = list(main).getChildAt(i).findViewById(R.id.user_list_item_color_TextView);
            // Each row's colour strip takes AppData's colour for its position, 0 to 3.
            assertEquals(AppData.getInstance(app()).getColor(i), ((ColorDrawable) color.getBackground()).getColor());
        }
        // Kept categories: the next main screen shows them before its own request is answered.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(() -> !categories(again).isEmpty(), 2000);
        assertEquals(DELHI, categories(again));
        // With kept categories the progress bar stays hidden.
        assertEquals(View.GONE, progress(again));
    }

    @Test
    public void changeCityFromDrawerSwitchesTopicHeaderAndCategories() throws Exception {
        // a.a().a is given delhi first; after the switch the topics must read exactly [mumbai].
        a.a().a("delhi");
        MainActivity main = startWithCity("delhi", null);
        View drawer = main.findViewById(R.id.nav_view);
        assertTrue(AppHost.runUntil(() -> categories(main).equals(DELHI), 5000));
        tap(drawer, "Change City");
        pick("Mumbai");
        assertEquals("mumbai", city());
        assertEquals("[mumbai]", a.a().topics().toString());
        assertTrue(find(drawer, "Mumbai") != null);
        // The switch saves the city, updates the drawer header, shows the progress bar and then
        // reloads with Mumbai's categories.
        assertEquals(View.VISIBLE, progress(main));
        assertTrue(AppHost.runUntil(() -> categories(main).equals("Hospitals\nTravel\nFood\nNightlife\n"), 5000));
        assertEquals(View.GONE, progress(main));
        // The same city again only closes the picker.
        tap(drawer, "Change City");
        pick("Mumbai");
        // The picker closes without a reload: progress stays GONE and the topics are unchanged.
        assertNull(dialog());
        assertEquals(View.GONE, progress(main));
        assertEquals("[mumbai]", a.a().topics().toString());
    }

    @Test
    public void failingBackendLeavesSplashWaitingAndMainWithItsCategories() throws Exception {
        // An error reply: STATUS false with the server's message, nothing kept.
        Message[] reply = {null};
        Message ask = Message.obtain(null, 5);
        ask.getData().putString("type", "atlantis");
        // Message.obtain copies the reply because the delivered message is recycled once the
        // callback returns. The != null only turns the assignment into the boolean the callback
        // must return.
        ask.replyTo = new Messenger(new Handler(msg -> (reply[0] = Message.obtain(msg)) != null));
        // Sending through a Messenger on the binder that onBind returns reaches IPCService without
        // any activity.
        new Messenger(AppHost.bindIpcService().onBind(new Intent())).send(ask);
        assertTrue(AppHost.runUntil(() -> reply[0] != null, 5000));
        assertFalse(reply[0].getData().getBoolean("STATUS"));
        assertEquals("Unknown city: atlantis", reply[0].getData().getString("MESSAGE"));
        // The failed reply leaves AppState.initData unset.
        assertNull(AppState.initData);
        // A stopped backend: the main screen keeps the categories it had ...
        MainActivity main = startWithCity("delhi", null);
        assertTrue(AppHost.runUntil(() -> categories(main).equals(DELHI), 5000));
        PausedExecutorService hold = new PausedExecutorService();
        // The finally restarts the backend so it is not left stopped after this test.
        AppHost.stopBackend();
        try {
            MainActivity again = startWithCity("delhi", hold);
            release(hold);
            // The held request is released and given 300 ms to fail, and the categories kept from
            // the first screen stay.
            AppHost.runUntil(() -> false, 300);
            assertEquals(DELHI, categories(again));
            // ... or, with none kept, no progress bar and no categories.
            AppState.initData = null;
            // Both the in-memory tree and the init_data entry in common_pref are cleared, so no
            // categories are kept anywhere.
            app().getSharedPreferences("common_pref", Context.MODE_PRIVATE).edit().remove("init_data").commit();
            MainActivity empty = startWithCity("delhi", hold);
            release(hold);
            AppHost.runUntil(() -> false, 300);
            assertEquals(View.GONE, progress(empty));
            assertTrue(categories(empty).isEmpty());
            // ... and the splash with no city saved waits on its screen.
            saveCity("");
            // The splash's own requests are held as well, then released against the stopped
            // backend.
            ShadowPausedAsyncTask.overrideExecutor(hold);
            Activity splash = Robolectric.buildActivity(SpalshScreenActivity.class).setup().get();
            release(hold);
            AppHost.runUntil(() -> false, 300);
            assertNull(AppHost.nextStarted());
            assertNull(dialog());
            // With no city, no picker and no next screen, the splash stays open rather than
            // finishing.
            assertFalse(splash.isFinishing());
        } finally {
            AppHost.startBackend();
        }
    }
}
