// Stand-in for TouchGallery's MotionEventAdapter (ru.truba.touchgallery.motion.MotionEventAdapter): reads pointer coordinates of a MotionEvent.
package ru.truba.touchgallery.motion;

import android.view.MotionEvent;

public abstract class MotionEventAdapter {
    protected MotionEvent event;

    protected MotionEventAdapter(MotionEvent event) {
        this.event = event;
    }

    public abstract float getPointerX(int pointerIndex);

    public abstract float getPointerY(int pointerIndex);
}
