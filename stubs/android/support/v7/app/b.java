// Stand-in for the support library's drawer toggle (ActionBarDrawerToggle, shrunk to "b"): it
// listens to the DrawerLayout and tells the toolbar's home button (or, without a toolbar, the
// activity's action bar home button) whether it opens or closes it.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Drawer opened. */
    @Override
    public void a(View drawerView) {
        a();
    }

    /** Drawer closed. */
    @Override
    public void b(View drawerView) {
        a();
    }

    /** Syncs the home button's description with the drawer's state. */
    public void a() {
        int description = drawerLayout.isOpen() ? closeRes : openRes;
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(description);
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().setHomeActionContentDescription(description);
        }
    }

    public void a(Configuration newConfig) {
        a();
    }
}
