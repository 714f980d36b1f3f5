/*
 * Queues a copy of each single tap for the controller's next frame, which recycles it; returning
 * true consumes the tap.
 */
package com.app.extras.ar;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ArTouchListener extends GestureDetector.SimpleOnGestureListener {

    private final ArSessionHelper controller;

    public ArTouchListener(ArSessionHelper controller) {
        this.controller = controller;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        controller.taps.add(MotionEvent.obtain(e));
        return true;
    }
}
