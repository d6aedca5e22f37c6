package com.vellalia.ui;

import com.vellalia.app.widget.OkCancelCallback;

/**
 * Dialog callback. OK hands the confirmation to the room manager; cancel does nothing.
 */
class AVConfirmListener implements OkCancelCallback {
    final AVActivity activity;

    AVConfirmListener(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.roomManager.handleConfirm();
    }

    @Override
    public void onCancel() {
    }
}
