package com.vellalia.recorder.widget;

import android.view.GestureDetector;

/**
 * Overrides no gesture callbacks, so events fed from onTouch trigger nothing here.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecorderView recorderView;

    GestureListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }
}
