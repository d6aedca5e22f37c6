/*
 * Turns clicks on one view back on when run; disableClickBriefly posts it 500 ms after turning
 * them off.
 */
package com.vellalia.recorder.widget;

import android.view.View;

class ClickRestoreRunnable implements Runnable {
    final RecorderView recorderView;
    final View targetView;

    ClickRestoreRunnable(RecorderView recorderView, View targetView) {
        this.recorderView = recorderView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        targetView.setClickable(true);
    }
}
