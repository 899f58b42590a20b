/*
 * Binds the splash screen's views: a relative layout at slot 0, an app bar layout at 1, a toolbar
 * at 2 and a progress bar at 3, with slots set by the static id table. A long dirty flag is shared
 * by markAllDirty, b() and c(), each of which reads or writes it inside synchronized(this). The
 * constructor marks all dirty last. bind() requires the tag of the activity splash screen layout.
 */
package alretra.android.com.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import alretra.android.com.R;

public class SplashScreenBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The constructor's markAllDirty call turns this -1 into 1, and b() later resets it to 0.
     */
    private long mDirtyFlags = -1;
    public final ProgressBar progressBar;
    private final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    public final AppBarLayout appBarLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.app_bar_progressBar, 3);
    }
    
    public SplashScreenBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4: the root at 0 and the app bar, toolbar and progress bar ids at 1, 2 and 3.
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.progressBar = (ProgressBar) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The toolbar slot must hold the support library Toolbar type, or this cast throws
        // ClassCastException.
        this.toolbar = (Toolbar) bindings[2];
        this.appBarLayout = (AppBarLayout) bindings[1];
        a(root);
        markAllDirty();
    }
    // Reports whether a rebind is still pending.
    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public static SplashScreenBinding bind(android.view.View view, android.a.d bindingComponent) {
        // The expected tag is the activity splash screen layout name; a null or different tag
        // throws RuntimeException.
        if (!"layout/activity_splash_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashScreenBinding(bindingComponent, view);
    }

    // Nothing is bound; only the dirty flags are cleared.
    @Override
    protected void b() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Runs outside the synchronized block, once the flag already holds 1.
        e();
    }
}
