/*
 * Holds the about-us screen's views: a scroll view read from slot 0 and a text view from slot 1,
 * with the slot taken from the static id table. A long dirty flag ties the state methods together.
 * markAllDirty sets it to 1, b() sets it to 0, and c() reports whether it is nonzero, all inside
 * synchronized(this). bind() checks the view's tag before it builds an instance.
 */
package alretra.android.com.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import alretra.android.com.R;

public class AboutUsBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, but the constructor's markAllDirty call replaces it with 1 before the object
     * is handed back.
     */
    private long mDirtyFlags = -1;
    public final TextView aboutUsTextView;
    private final ScrollView scrollView;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a layout id to the index of the bindings array that the constructor reads it from.
        sViewsWithIds.put(R.id.activity_about_us_textView, 1);
    }
    
    public AboutUsBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 2 is one more than the highest slot in sViewsWithIds, so index 1 for the text
        // view is in range.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.aboutUsTextView = (TextView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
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
    public static AboutUsBinding bind(android.view.View view, android.a.d bindingComponent) {
        // A view with no tag fails here too, because equals(null) is false, and the message then
        // ends in "null".
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutUsBinding(bindingComponent, view);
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
        // e() is called after the lock is released, so the flag already holds 1 when it starts.
        e();
    }
}
