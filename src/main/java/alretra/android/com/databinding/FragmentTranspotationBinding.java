/*
 * Binds the transport search fragment: two auto-complete fields for source and destination, a date
 * button and three action buttons, all cast from array slots that the static id table sets, with
 * the outer layout at slot 0. A long dirty flag links markAllDirty, b() and c(), and each reads or
 * writes it inside synchronized(this). The constructor reads every view, clears the tag of slot 0,
 * then marks all dirty. bind() accepts only a view whose tag names the transport fragment layout.
 */
package alretra.android.com.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import alretra.android.com.R;

public class FragmentTranspotationBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Nonzero means c() returns true; the constructor's markAllDirty call turns -1 into 1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final Button dateEditText;
    public final android.widget.AutoCompleteTextView destinationEditText;
    public final Button liveStatusButton;
    public final Button pnrButton;
    public final Button searchButton;
    public final android.widget.AutoCompleteTextView sourceEditText;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 run in screen-field order: source, destination, date, then the search, PNR
        // and live status buttons.
        sViewsWithIds.put(R.id.transpotation_source_edittext, 1);
        sViewsWithIds.put(R.id.transpotation_destination_edittext, 2);
        sViewsWithIds.put(R.id.transpotation_date_edittext, 3);
        sViewsWithIds.put(R.id.transpotation_search_button, 4);
        sViewsWithIds.put(R.id.transpotation_pnr_button, 5);
        sViewsWithIds.put(R.id.transpotation_live_status_button, 6);
    }
    
    public FragmentTranspotationBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the outer layout at 0 plus the six ids mapped to 1 through 6.
        final Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The date slot is cast to Button, like the three action buttons, so a view of another
        // type at that id throws ClassCastException.
        this.dateEditText = (Button) bindings[3];
        this.destinationEditText = (AutoCompleteTextView) bindings[2];
        this.liveStatusButton = (Button) bindings[6];
        this.pnrButton = (Button) bindings[5];
        this.searchButton = (Button) bindings[4];
        this.sourceEditText = (AutoCompleteTextView) bindings[1];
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
    public static FragmentTranspotationBinding bind(android.view.View view, android.a.d bindingComponent) {
        // For example, a view with a null tag fails this equals test and throws RuntimeException
        // with "null" at the end of the message.
        if (!"layout/fragment_transpotation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTranspotationBinding(bindingComponent, view);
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
        // Called once the lock is released and the flag holds 1.
        e();
    }
}
