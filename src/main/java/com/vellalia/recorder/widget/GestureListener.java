package com.vellalia.recorder.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the recorder view, fed from its onTouch: a tap clears the message lines and opens
 * or closes the chat panel.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecorderView recorderView;

    GestureListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        recorderView.clearNotifications();
        return true;
    }
}
