/*
 * Turns touch handling back on for the RecorderView reached through the given GestureListener.
 */
package com.vellalia.recorder.widget;

class ResetTouchRunnable implements Runnable {
    final GestureListener owner;

    ResetTouchRunnable(GestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recorderView.touchEnabled = true;
    }
}
