/*
 * Checks that the launcher activity sets its content through data binding and hides the toolbar.
 */
package alretra.android.com;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alretra.android.com.databinding.SplashScreenBinding;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplashLayoutWithIpcServiceBound() throws Exception {
        AppHost.bindIpcService();
        SpalshScreenActivity splash = Robolectric.buildActivity(SpalshScreenActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The root view's tag holding a SplashScreenBinding shows the layout was set through data
        // binding.
        assertTrue(content.getChildAt(0).getTag() instanceof SplashScreenBinding);
        assertTrue(splash.findViewById(R.id.toolbar).getVisibility() == View.GONE);
    }
}
