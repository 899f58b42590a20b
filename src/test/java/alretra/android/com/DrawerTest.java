/*
 * Starts from MainActivity with Delhi saved and its categories shown, then works the navigation
 * drawer. It checks opening and closing, the header and entries, the intents the social and share
 * entries start, the About Us and Terms screens, and the fragment tag the Settings entry leaves
 * for the next category list. Setup reuses CitiesTest's fresh-process steps and also clears
 * AppState.currentUser.details and MainActivity.fragmentTag. Both are statics that would otherwise
 * carry over between tests.
 */
package alretra.android.com;

import static alretra.android.com.CitiesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alretra.android.com.fragment.CategoryFragment;
import alretra.android.com.util.AppState;

/** MainActivity's drawer and the screens it opens, from the app's start with Delhi saved. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity main;
    private View drawer;

    @Before
    public void startWithDelhi() throws Exception {
        // An instance is made only to run its setup; the other CitiesTest helpers used here are
        // static.
        new CitiesTest().freshProcess();
        AppState.currentUser.details = null;
        MainActivity.fragmentTag = "";
        main = CitiesTest.startWithCity("delhi", null);
        drawer = main.findViewById(R.id.nav_view);
        assertTrue(AppHost.runUntil(() -> CitiesTest.categories(main).equals(CitiesTest.DELHI), 5000));
    }

    /** Taps the drawer entry with that title; the activity it started, if any. */
    private Intent choose(String title) {
        CitiesTest.tap(drawer, title);
        // The started intent is read straight after the tap; entries that only change the screen
        // leave the result unused.
        return AppHost.nextStarted();
    }

    @Test
    public void drawerOpensFromHomeButtonShowsHeaderAndEntriesAndCloses() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Open navigation drawer", toolbar.getNavigationContentDescription());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer toggle is the Toolbar's ImageButton child.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The content description flips with the drawer state, so it tells open from closed.
        assertEquals("Close navigation drawer", toolbar.getNavigationContentDescription());
        assertEquals("Acmeguide\nDelhi\nChange City\nSettings\nShare App\nFacebook\nTwitter\nInstagram\n"
                + "About Us\nTerms and Conditions\n", AppHost.texts(drawer));
        // A tap beside the drawer closes it.
        View layout = main.findViewById(R.id.drawer_layout);
        long now = SystemClock.uptimeMillis();
        // A single DOWN event at the layout's rightmost pixel, 10 pixels down, lands beside the
        // drawer and closes it.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, layout.getWidth() - 1, 10, 0));
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("Open navigation drawer", toolbar.getNavigationContentDescription());
    }

    @Test
    public void socialEntriesOpenTheirAddressesAndShareOpensChooser() {
        for (String entry : new String[] {"Facebook", "Twitter", "Instagram"}) {
            Intent view = choose(entry);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Only the scheme is checked for the social entries.
            assertTrue(view.getDataString().startsWith("https://"));
        }
        Intent chooser = choose("Share App");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and that intent holds the
        // text with the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Find places, shops and travel in your city with Acmeguide.\n\nhttps://play.google.com/store/apps/details?id=alretra.android.com",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutUsAndTermsOpenWithTheirTexts() {
        Activity about = AppHost.launch(choose("About Us"));
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("About Us", about.getActionBar().getTitle());
        // The About Us text must match the app's string resource exactly.
        assertNotNull(find(about.getWindow().getDecorView(), about.getString(R.string.about_us_text)));
        Activity terms = AppHost.launch(choose("Terms and Conditions"));
        assertTrue(terms instanceof TermsConditionActivity);
        assertEquals("Terms and Conditions", terms.getActionBar().getTitle());
        TextView text = terms.findViewById(R.id.activity_about_us_textView);
        assertTrue(text.getText().toString().startsWith("Please read these terms and conditions"));
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].onClick(text);
        Intent link = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.google.com/intl/en/policies/terms/", link.getDataString());
    }

    @Test
    public void entriesSetFragmentTagUsedByTheNextCategoryList() throws Exception {
        choose("Settings");
        assertEquals("settings", MainActivity.fragmentTag);
        choose("Change City");
        CitiesTest.pick("Mumbai");
        // After Settings sets the tag, a city change reloads the categories, and the new
        // CategoryFragment is added under that tag.
        assertTrue(AppHost.runUntil(() -> main.getFragmentManager().findFragmentByTag("settings")
                instanceof CategoryFragment, 5000));
    }
}
