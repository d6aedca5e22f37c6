/*
 * Confirmation callback: OK turns on the microphone through the room manager's AV context audio
 * control; cancel does nothing.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.OkCancelCallback;

class MicEnableConfirmListener implements OkCancelCallback {
    final AVActivity activity;

    MicEnableConfirmListener(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.roomManager.getAvContext().getAudioCtrl().enableMic(true);
    }

    @Override
    public void onCancel() {

    }
}
