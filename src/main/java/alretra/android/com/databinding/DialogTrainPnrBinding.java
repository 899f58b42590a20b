/*
 * Binds the PNR dialog's views: an outer relative layout from slot 0, an auto-complete number
 * field from slot 1 and a check button from slot 2, with slots set by the static id table.
 * markAllDirty, b() and c() share one dirty flag, and each reads or writes it inside
 * synchronized(this). The constructor marks it dirty, and bind() refuses any view whose tag does
 * not name this dialog's layout.
 */
package alretra.android.com.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import alretra.android.com.R;

public class DialogTrainPnrBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Nonzero means c() reports a pending rebind; -1 is replaced with 1 during construction.
     */
    private long mDirtyFlags = -1;
    public final Button checkButton;
    public final android.widget.AutoCompleteTextView numberEditText;
    private final RelativeLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_pnr_number_edittext, 1);
        sViewsWithIds.put(R.id.dialog_pnr_check_button, 2);
    }
    
    public DialogTrainPnrBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the outer layout at 0, the number field at 1 and the button at 2.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkButton = (Button) bindings[2];
        // Slot 1 must hold an AutoCompleteTextView or this cast throws ClassCastException.
        this.numberEditText = (AutoCompleteTextView) bindings[1];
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
    public static DialogTrainPnrBinding bind(android.view.View view, android.a.d bindingComponent) {
        // Both a missing tag and a wrong layout name fail this test; the exception message
        // includes the tag, "null" when it is missing.
        if (!"layout/dialog_train_pnr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTrainPnrBinding(bindingComponent, view);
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
        // Called outside the lock, once the flag already holds 1.
        e();
    }
}
