/*
 * Pager that scrolls itself once f() has been called. f() posts a Runnable on the main looper, and
 * the Runnable posts itself again every 4000 ms. onDetachedFromWindow removes the Runnable, which
 * ends the loop.
 */
package alretra.android.com.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every few seconds, wrapping round from the
 * last page to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollToNext = new Runnable() {
        @Override
        public void run() {
            // When there is no adapter, or getAdapter().a() is 0, it does not move but still posts
            // again, so the loop goes on until detach.
            if (getAdapter() != null && getAdapter().a() > 0) {
                // Example with a() at 3: pages go 0, 1, 2, 0, and so on.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().a());
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts scrolling by itself; calling it again restarts the pause.
     */
    public void f() {
        // Removing the pending Runnable first keeps at most one queued, so repeated calls only
        // restart the wait and never speed the loop up.
        handler.removeCallbacks(scrollToNext);
        handler.postDelayed(scrollToNext, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollToNext);
        super.onDetachedFromWindow();
    }
}
