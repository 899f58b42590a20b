package alretra.android.com.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alretra.android.com.R;

/**
 * Binds one live status row: a linear layout at slot 0 and name, details and note text views at
 * slots 1, 2 and 3. It reuses the same three text ids as the train list row but gives them a
 * different slot order, and each field is read from the slot its id got in this class. One dirty
 * flag, read and written inside synchronized(this), is set by markAllDirty, cleared by b() and
 * tested by c(). bind() requires the live status item tag.
 */
public class TrainLiveStatusItemBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * -1 at field init, replaced by 1 in the constructor; any nonzero value makes c() return true.
     */
    private long mDirtyFlags = -1;
    public final TextView detailsTextView;
    public final TextView nameTextView;
    public final TextView noteTextView;
    public final LinearLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Name is at slot 1 and details at slot 2 here, the reverse of the train list row, so the
        // constructor reads details from bindings[2].
        sViewsWithIds.put(R.id.user_list_item_name_TextView, 1);
        sViewsWithIds.put(R.id.user_list_item_details_TextView, 2);
        sViewsWithIds.put(R.id.user_list_item_note_TextView, 3);
    }
    
    public TrainLiveStatusItemBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root at 0 and the three text ids at 1 to 3.
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.detailsTextView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTextView = (TextView) bindings[1];
        this.noteTextView = (TextView) bindings[3];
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
    public static TrainLiveStatusItemBinding bind(android.view.View view, android.a.d bindingComponent) {
        // For example, a row view tagged with the train list item layout fails this check and
        // throws RuntimeException.
        if (!"layout/train_live_status_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainLiveStatusItemBinding(bindingComponent, view);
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
        // Runs once the synchronized block has stored 1.
        e();
    }
}
