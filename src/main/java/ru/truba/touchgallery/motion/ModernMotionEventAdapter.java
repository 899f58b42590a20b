/*
 * Reads a pointer's coordinates by index from the wrapped MotionEvent, using the event field
 * inherited from MotionEventAdapter.
 */
package ru.truba.touchgallery.motion;

import android.view.MotionEvent;

public class ModernMotionEventAdapter
        extends MotionEventAdapter {

    /**
     * Being protected, it can be called only from this package or a subclass.
     */
    protected ModernMotionEventAdapter(MotionEvent motionEvent) {
        super(motionEvent);
    }

    @Override
    public float getPointerX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getPointerY(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
