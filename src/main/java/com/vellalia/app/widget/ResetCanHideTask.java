/*
 * When run, sets canHide back to true on the view reached through the gesture listener's owner
 * field.
 */
package com.vellalia.app.widget;

class ResetCanHideTask implements Runnable {

    final FloatBoardGestureListener owner;

    ResetCanHideTask(FloatBoardGestureListener gestureListener) {
        owner = gestureListener;
    }

    @Override
    public void run() {
        owner.owner.canHide = true;
    }

}
