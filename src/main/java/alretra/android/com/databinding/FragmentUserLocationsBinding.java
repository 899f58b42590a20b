/*
 * Binds the user locations fragment: an outer relative layout at slot 0, an AutoScrollViewPager at
 * 1, a recycler view at 2 and a progress bar at 3, with slots set by the static id table.
 * markAllDirty, b() and c() all use one long dirty flag inside synchronized(this). The constructor
 * reads the views and then marks all dirty. bind() checks the view's tag against this fragment's
 * layout name before it builds an instance.
 */
package alretra.android.com.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import alretra.android.com.R;
import alretra.android.com.customview.AutoScrollViewPager;

public class FragmentUserLocationsBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and becomes 1 in the constructor; b() is the only shown method that sets it to
     * 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final AutoScrollViewPager adsPager;
    public final RecyclerView recyclerView;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_list_ads_pager, 1);
        sViewsWithIds.put(R.id.user_list_recyclerview, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    
    public FragmentUserLocationsBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root at 0 and the ids put at 1 to 3.
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        // Slot 1 must hold the app's AutoScrollViewPager type, not a plain pager, or this cast
        // throws ClassCastException.
        this.adsPager = (AutoScrollViewPager) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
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
    public static FragmentUserLocationsBinding bind(android.view.View view, android.a.d bindingComponent) {
        // Any other tag, including none, makes bind() throw RuntimeException instead of creating a
        // binding.
        if (!"layout/fragment_user_locations_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserLocationsBinding(bindingComponent, view);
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
        // Runs outside the lock, after the flag has been set to 1.
        e();
    }
}
