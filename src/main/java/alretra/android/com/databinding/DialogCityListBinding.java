/*
 * Gives typed access to the city list dialog's views: a relative layout at slot 0, a title text
 * view at slot 1 and a recycler view at slot 2, with slots set by the static id table. A long
 * dirty flag is shared by markAllDirty, b() and c(), and each reads or writes it inside
 * synchronized(this). bind() checks the tag of the given view against the dialog's layout name
 * before it calls the constructor.
 */
package alretra.android.com.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alretra.android.com.R;

public class DialogCityListBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Nonzero means c() returns true; markAllDirty in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView cityRecyclerView;
    public final TextView titleTextView;
    private final RelativeLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_city_list_title_textview, 1);
        sViewsWithIds.put(R.id.dialog_city_list_recyclerview, 2);
    }
    
    public DialogCityListBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the outer layout at 0 plus the title and recycler ids at 1 and 2.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The recycler comes from slot 2 and the title from slot 1, matching the order of the put
        // calls above, not the order of the fields.
        this.cityRecyclerView = (RecyclerView) bindings[2];
        this.titleTextView = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public static DialogCityListBinding bind(android.view.View view, android.a.d bindingComponent) {
        // A tag that is null or names any other layout fails the equals test and throws
        // RuntimeException.
        if (!"layout/dialog_city_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCityListBinding(bindingComponent, view);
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
        // Runs outside the synchronized block, after the flag has been set to 1.
        e();
    }
}
