package com.vellalia.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the board shows or hides its close button. Taps are ignored for 500 ms after one is
 * handled, so a double tap does not show and hide at once.
 */
class FloatBoardGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FloatBoardView owner;

    FloatBoardGestureListener(FloatBoardView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (owner.canHide) {
            owner.canHide = false;
            owner.toggleControls();
            owner.closeButton.postDelayed(new ResetCanHideTask(this), 500);
        }
        return true;
    }
}
