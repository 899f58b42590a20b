/*
 * Wraps one city list row: a card view from slot 0, a relative layout from slot 1 and a name text
 * view from slot 2, with slots given by the static id table. One dirty flag is set to 1 by
 * markAllDirty, cleared by b() and tested by c(). Each of these touches it inside
 * synchronized(this), so c() is false only between a b() call and the next markAllDirty. bind()
 * accepts only a view whose tag names the city list item layout.
 */
package alretra.android.com.databinding;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alretra.android.com.R;

public class CityListItemBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a rebind is pending; -1 here is overwritten with 1 by the
     * constructor.
     */
    private long mDirtyFlags = -1;
    public final TextView cityNameTextView;
    public final RelativeLayout cityListItemLayout;
    private final CardView rootCardView;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.city_list_item_relativeLayout, 1);
        sViewsWithIds.put(R.id.city_list_item_name_TextView, 2);
    }
    
    public CityListItemBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the outer card and 1 and 2 for the two ids put in the table above.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast must match the view type at that id; a different type throws
        // ClassCastException while the row is built.
        this.cityNameTextView = (TextView) bindings[2];
        this.cityListItemLayout = (RelativeLayout) bindings[1];
        this.rootCardView = (CardView) bindings[0];
        this.rootCardView.setTag(null);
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
    public static CityListItemBinding bind(android.view.View view, android.a.d bindingComponent) {
        // For example, a view tagged with another layout's name, or with no tag at all, makes
        // bind() throw RuntimeException instead of building a binding.
        if (!"layout/city_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityListItemBinding(bindingComponent, view);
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
            // The only values this class writes are the initial -1, this 1 and the 0 from b().
            mDirtyFlags = 1;
        }
        e();
    }
}
