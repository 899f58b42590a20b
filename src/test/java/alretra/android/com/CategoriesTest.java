/*
 * Drives the app from the splash through the city picker into Delhi's category tree and checks
 * what each level shows: sub-category lists, listing rows with missing fields hidden, the picture
 * gallery, the self-scrolling ads pager, a coming-soon screen, and opening a category from a
 * category_id extra. The helpers chain together. start picks Delhi and returns the main screen,
 * open clicks a row and returns the activity it started, and next waits until that activity's list
 * has an adapter. AppState.initData is cleared before each test so a category tree loaded by one
 * test never carries over to the next.
 */
package alretra.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alretra.android.com.util.AppState;

/** Opening categories from the app's start: the city Delhi of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /** The category tree is kept in a static; each test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        // Tests run in one JVM, so a tree loaded by an earlier test would otherwise still be set
        // here.
        AppState.initData = null;
    }

    private static ListView list(Activity activity) {
        // The list is looked up inside the frame container and is null while the frame holds no
        // such list; next() waits that out.
        return activity.findViewById(R.id.frame).findViewById(R.id.user_list_recyclerview);
    }

    /** Clicks the first view in the tree that listens for clicks. */
    private static boolean click(View view) {
        // Depth-first: a view with a listener is clicked even if its children also listen. The
        // first hit ends the search, and false means nothing in the tree listens.
        if (view.hasOnClickListeners()) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The row of a list that shows text, made as the list makes it; null when none does. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a fresh row detached from
            // the list, so every entry can be checked whether or not the list has laid it out. The
            // match is on a substring of the row's texts, so "City Care" finds City Care Hospital.
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** The next screen the app opened, once its list (if it has one) is filled. */
    private static Activity next() throws Exception {
        Activity next = AppHost.launchNext();
        assertNotNull(next);
        // The wait's result is not asserted, so a screen whose list never appears still returns
        // after 5 seconds, and callers then check what it shows.
        AppHost.runUntil(() -> list(next) != null && list(next).getAdapter() != null, 5000);
        return next;
    }

    /** Launcher, Delhi picked, main screen with its categories. */
    private static Activity start(Intent launch) throws Exception {
        AppHost.startBackend();
        AppHost.bindIpcService();
        Robolectric.buildActivity(SpalshScreenActivity.class, launch).setup();
        // The picker appears as a dialog; the test fails if none shows within 10 seconds.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // Clicking Delhi's row in the picker leads the splash to start the main screen, which
        // next() launches.
        assertTrue(click(row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_list_recyclerview), "Delhi")));
        return next();
    }

    private static Activity open(Activity from, String category) throws Exception {
        assertTrue(click(row(list(from), category)));
        return next();
    }

    @Test
    public void categoryListsSubCategoriesAndGoesDeeper() throws Exception {
        Activity shopping = open(start(null), "Shopping");
        // The top-level category's title is checked on its Toolbar, and the deeper one's on the
        // activity title.
        assertEquals("Shopping", ((Toolbar) shopping.findViewById(R.id.toolbar)).getTitle());
        assertEquals(2, list(shopping).getAdapter().getCount());
        Activity markets = open(shopping, "Markets");
        assertEquals("Markets", markets.getTitle());
        assertNotNull(row(list(markets), "Electronics"));
        assertNotNull(row(list(markets), "Books"));
    }

    @Test
    public void listingShowsEntriesAndHidesWhatAnEntryLacks() throws Exception {
        Activity hospitals = open(start(null), "Hospitals");
        assertEquals(5, list(hospitals).getAdapter().getCount());
        View full = row(list(hospitals), "City Care Hospital");
        // The expected string shows texts joining each visible text with a newline in tree order;
        // a full entry shows all five fields.
        assertEquals("City Care Hospital\n011-40000001\n12 Ring Road, Lajpat Nagar, Delhi\n"
                + "info@citycare.example.com\nEmergency ward open 24 hours\n", AppHost.texts(full));
        ImageView picture = full.findViewById(R.id.user_list_item_imageView);
        // The picture arrives later than the row is built, so the check waits until a drawable is
        // set.
        assertTrue(AppHost.runUntil(() -> picture.getDrawable() != null, 5000));
        View bare = row(list(hospitals), "Green Cross Nursing Home");
        // Green Cross has no email and no picture, so only three lines show and both the email
        // block and the picture are GONE.
        assertEquals("Green Cross Nursing Home\n011-40000003\n88 Mall Road, Civil Lines, Delhi\n", AppHost.texts(bare));
        assertEquals(View.GONE, bare.findViewById(R.id.user_list_item_email_relative).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.user_list_item_imageView).getVisibility());

        // The list reuses a row: made for the entry that lacks all but its name, then City Care's, then that entry's.
        ListView rows = list(hospitals);
        // Index 4 is Ambulance Point, which has only a name.
        View reused = rows.getAdapter().getView(4, null, rows);
        assertEquals("Ambulance Point\n", AppHost.texts(reused));
        // Rebinding the reused row to entry 0 must make every field and the picture VISIBLE again.
        // Binding it back to entry 4 must hide them again, so the adapter has to reset visibility
        // in both directions, not only hide.
        assertEquals(AppHost.texts(full), AppHost.texts(rows.getAdapter().getView(0, reused, rows)));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.user_list_item_imageView).getVisibility());
        rows.getAdapter().getView(4, reused, rows);
        assertEquals(View.GONE, reused.findViewById(R.id.user_list_item_imageView).getVisibility());
    }

    @Test
    public void pictureOpensGalleryWithArrowsAndClose() throws Exception {
        Activity hospitals = open(start(null), "Hospitals");
        assertTrue(row(list(hospitals), "City Care").findViewById(R.id.user_list_item_imageView).performClick());
        FullScreenActivity gallery = (FullScreenActivity) AppHost.launchNext();
        ViewPager pager = gallery.findViewById(R.id.fullscreen_pager);
        assertEquals(3, pager.getAdapter().a());
        // The pager holds a single child view at the start, and still only one after moving.
        assertEquals(1, pager.getChildCount());
        assertTrue(AppHost.runUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null, 5000));
        View right = gallery.findViewById(R.id.fullscreen_pager_right_arrow);
        right.performClick();
        right.performClick();
        right.performClick();
        // Three right taps from item 0 end on item 2, so the pager stops at its last page rather
        // than wrapping. One left tap then gives 1.
        assertEquals(2, pager.getCurrentItem());
        gallery.findViewById(R.id.fullscreen_pager_left_arrow).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, pager.getChildCount());
        gallery.findViewById(R.id.fullscreen_pager_close).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void adsPagerScrollsByItselfAndOpensWebsite() throws Exception {
        Activity main = start(null);
        // The main screen's adView stays GONE; the ads pager appears only in the category listing.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        Activity hospitals = open(main, "Hospitals");
        ViewPager ads = hospitals.findViewById(R.id.user_list_ads_pager);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertNull(AppHost.launchNext()); // no interstitial
        assertEquals("24x7 Pharmacy, free home delivery\n", AppHost.texts(ads));
        // Four seconds of main-looper time move the pager to the next ad without any touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Full body check-up at half price\n", AppHost.texts(ads));
        ImageView image = ads.findViewById(R.id.ads_item_imageview);
        assertTrue(AppHost.runUntil(() -> image.getDrawable() != null, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After another four seconds it is on item 0 again, so the auto-scroll wraps round.
        assertEquals(0, ads.getCurrentItem());
        assertTrue(ads.findViewById(R.id.ads_item_imageview).performClick());
        // Tapping the ad image starts an ACTION_VIEW intent for the ad's website.
        Intent site = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/pharmacy", site.getDataString());
    }

    @Test
    public void comingSoonShowsItsLayoutTitledByName() throws Exception {
        Activity events = open(start(null), "Events");
        assertEquals("Events", events.getTitle());
        // The coming-soon layout fills the frame with the notice as its only text, and the
        // activity takes the category's name as its title.
        assertEquals("Coming Soon\n", AppHost.texts(events.findViewById(R.id.frame)));
    }

    @Test
    public void categoryIdExtraOpensThatCategoryOnceLoaded() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SpalshScreenActivity.class);
        // With a category_id extra on the launch intent, the main screen opens that category once
        // the tree is loaded, so a second next() lands on Electronics.
        start(launch.putExtra("category_id", "12_5_3"));
        Activity electronics = next();
        assertEquals("Electronics", electronics.getTitle());
        assertNotNull(row(list(electronics), "Nehru Place Market"));
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("category_id", "12_9");
        Activity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertTrue(AppHost.runUntil(() -> list(main) != null && list(main).getAdapter() != null, 5000));
        // With 12_9 the main screen fills its list but starts no further activity.
        assertNull(AppHost.launchNext());
        tap.putExtra("category_id", "10");
        // The same intent with the id changed to 10 opens Hospitals.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals("Hospitals", next().getTitle());
    }
}
