/*
 * Binds the live status dialog's six views and carries a picked date beside them. The views are
 * cast from the array slots that the static id table assigns. The date parts are plain int fields
 * with paired getters and setters; callers set and read them with no check, and no setter touches
 * the dirty flag. That flag is set by markAllDirty, cleared by b() and tested by c(), each inside
 * synchronized(this). bind() builds an instance only for a view tagged with the dialog's layout
 * name.
 */
package alretra.android.com.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import alretra.android.com.R;

/**
 * Views of the live status dialog, mapped to slots 1 to 5, with the outer layout at slot 0. The
 * class also holds the picked date, year, zero-based month and day of month, tied to no view.
 */
public class DialogTrainLiveStatusBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    public final Button checkButton;
    public final Button dateEditText;
    public final Button findButton;
    public final android.widget.AutoCompleteTextView numberEditText;
    private final RelativeLayout rootLayout;
    /**
     * Each date part stays 0 until its setter runs, and there is no range check, so
     * setDayOfMonth(40) stores 40 as is.
     */
    private int dayOfMonth;
    private int month;
    private int year;
    public final Spinner stationSpinner;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_live_status_number_edittext, 1);
        sViewsWithIds.put(R.id.dialog_live_status_find_button, 2);
        sViewsWithIds.put(R.id.dialog_live_status_station_spinner, 3);
        sViewsWithIds.put(R.id.dialog_live_status_date_edittext, 4);
        sViewsWithIds.put(R.id.dialog_live_status_check_button, 5);
    }
    
    public DialogTrainLiveStatusBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the outer layout at 0 and the five ids mapped to 1 through 5.
        final Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkButton = (Button) bindings[5];
        // The date slot is cast to Button, not to an edit text, so the view at that id must be a
        // Button or this cast throws ClassCastException.
        this.dateEditText = (Button) bindings[4];
        this.findButton = (Button) bindings[2];
        this.numberEditText = (AutoCompleteTextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stationSpinner = (Spinner) bindings[3];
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
/**
 * The date setters do not call markAllDirty, so changing a date leaves c() unchanged.
 */
public void setDayOfMonth (int dayOfMonth) {
	this.dayOfMonth = dayOfMonth;
}
public int getDayOfMonth () {
	return this.dayOfMonth;
}
public void setMonth (int month) {
	this.month = month;
}
public int getMonth () {
	return this.month;
}
public void setYear (int year) {
	this.year = year;
}
public int getYear () {
	return this.year;
}
    public static DialogTrainLiveStatusBinding bind(android.view.View view, android.a.d bindingComponent) {
        // For example, a view whose tag is null, or names a different dialog's layout, makes
        // bind() throw RuntimeException.
        if (!"layout/dialog_train_live_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTrainLiveStatusBinding(bindingComponent, view);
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
            // Sets 8 here rather than 1. c() tests only for nonzero and b() zeroes the whole
            // value, so within this class any nonzero value acts the same.
            mDirtyFlags = 8;
        }
        e();
    }
}
