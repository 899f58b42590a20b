/*
 * Multiplies the duration of scrolls started through the five-argument startScroll by a factor
 * from setScale, leaving positions and distances untouched.
 */
package alretra.android.com.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    private double scale = 1.0;

    public void setScale(double scale) {
        this.scale = scale;
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Scale 2.0 turns a 250 ms scroll into 500 ms; the cast truncates, so scale 0.001 gives 0.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Call the startScroll method of Scroller. (The duration is modified.)
        super.startScroll(startX, startY, dx, dy, (int) (duration * scale));
    }
}
