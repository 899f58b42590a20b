/*
 * Binds the full-screen gallery view: a GalleryViewPager from the touchgallery library, a close
 * button and left and right arrow images, all under a relative layout at slot 0. Each view comes
 * from the array slot that the static id table gives its id. One dirty flag is shared by
 * markAllDirty, b() and c(), and each of them reads or writes it inside synchronized(this). bind()
 * builds an instance only for a view tagged with the full-screen layout name.
 */
package alretra.android.com.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import alretra.android.com.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class FullScreenBinding extends android.a.g {
    
    private static final android.a.g.b sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a rebind is pending; the constructor replaces -1 with 1.
     */
    private long mDirtyFlags = -1;
    public final GalleryViewPager galleryPager;
    public final ImageView closeButton;
    public final ImageView leftArrowButton;
    public final ImageView rightArrowButton;
    private final RelativeLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The pager sits at slot 3, between the left arrow at 2 and the right arrow at 4, and the
        // constructor's casts follow these numbers.
        sViewsWithIds.put(R.id.fullscreen_pager_close, 1);
        sViewsWithIds.put(R.id.fullscreen_pager_left_arrow, 2);
        sViewsWithIds.put(R.id.fullscreen_pager, 3);
        sViewsWithIds.put(R.id.fullscreen_pager_right_arrow, 4);
    }
    
    public FullScreenBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids mapped to 1 through 4.
        final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 3 must hold a GalleryViewPager or this cast throws ClassCastException.
        this.galleryPager = (GalleryViewPager) bindings[3];
        this.closeButton = (ImageView) bindings[1];
        this.leftArrowButton = (ImageView) bindings[2];
        this.rightArrowButton = (ImageView) bindings[4];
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
    public static FullScreenBinding bind(android.view.View view, android.a.d bindingComponent) {
        // A view with a null tag or another layout's tag fails here with RuntimeException.
        if (!"layout/full_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FullScreenBinding(bindingComponent, view);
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
        // Called after the lock is released, once the flag holds 1.
        e();
    }
}
