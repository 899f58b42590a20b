// Stand-in for the support library's DrawerLayout, on a FrameLayout: the child laid out with
// android:layout_gravity="start" is the drawer, shown over the content while open; a tap outside it
// closes it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told when the drawer opens (a) and closes (b). */
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.getAbsoluteGravity(Gravity.START, getLayoutDirection())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Opens the drawer on that side. */
    public void e(int gravity) {
        // Ignores gravity and opens the start drawer without animation, doing nothing if there is
        // none. DrawerLayout.openDrawer slides in the drawer that matches the gravity and throws
        // IllegalArgumentException when none matches.
        View drawer = drawer();
        if (drawer != null && !isOpen()) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            for (DrawerListener listener : listeners) {
                listener.a(drawer);
            }
        }
    }

    /** Closes the drawer. */
    public void b() {
        View drawer = drawer();
        if (isOpen()) {
            drawer.setVisibility(GONE);
            for (DrawerListener listener : listeners) {
                listener.b(drawer);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = drawer();
        // No drag opens or closes the drawer here, unlike DrawerLayout's edge swipe.
        if (isOpen() && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > drawer.getRight()) {
            b();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
