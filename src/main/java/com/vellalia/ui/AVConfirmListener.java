package com.vellalia.ui;

import com.vellalia.app.widget.OkCancelCallback;

/**
 * Camera failure dialog callback. OK has the room manager open the camera again; cancel does
 * nothing.
 */
class AVConfirmListener implements OkCancelCallback {
    final AVActivity activity;

    AVConfirmListener(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.roomManager.enableCamera(true);
    }

    @Override
    public void onCancel() {
    }
}
