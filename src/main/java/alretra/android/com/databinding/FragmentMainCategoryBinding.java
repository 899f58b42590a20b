/*
 * Binds a category fragment's views: a relative layout at slot 0, a recycler view at 1, a progress
 * bar at 2 and a Google Mobile Ads AdView at 3, with slots fixed by the static id table. One dirty
 * flag is shared by markAllDirty, b() and c(), each touching it inside synchronized(this). The
 * constructor ends by marking all dirty, and bind() builds an instance only when the view's tag
 * names this fragment's layout.
 */
package alretra.android.com.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import alretra.android.com.R;

public class FragmentMainCategoryBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, is set to 1 by markAllDirty in the constructor and returns to 0 only in b().
     */
    private long mDirtyFlags = -1;
    public final AdView adView;
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView userListRecyclerView;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_list_recyclerview, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.adView, 3);
    }
    
    public FragmentMainCategoryBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 holds the root at 0 plus the three ids put at 1, 2 and 3.
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The ad slot must hold an AdView from the ads library; any other view type at that id
        // throws ClassCastException here.
        this.adView = (AdView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.userListRecyclerView = (RecyclerView) bindings[1];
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
    public static FragmentMainCategoryBinding bind(android.view.View view, android.a.d bindingComponent) {
        // A tag that is null or names another layout makes bind() throw RuntimeException rather
        // than build a binding.
        if (!"layout/fragment_main_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainCategoryBinding(bindingComponent, view);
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
        // Runs after the synchronized block has stored 1, so c() already sees a pending rebind.
        e();
    }
}
