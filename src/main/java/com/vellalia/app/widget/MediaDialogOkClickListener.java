/*
 * Closes the alert dialog. Only for the OK button does it set the recorded-video player up again
 * and seek to the saved play position.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.recorder.R;

class MediaDialogOkClickListener implements View.OnClickListener {
    final MediaPlayView owner;
    final LeyoAlertDialog dialog;

    MediaDialogOkClickListener(MediaPlayView owner, LeyoAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() == R.id.dialog_msgOk) {
            owner.setupPlayer();
            owner.videoView.seekTo(owner.playPosition);
        }
    }
}
