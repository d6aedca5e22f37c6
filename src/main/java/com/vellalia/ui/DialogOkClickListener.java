/*
 * Handles the buttons of an alert dialog shown during a live: every click closes the dialog, and
 * only the OK button goes on to leave the mic link.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class DialogOkClickListener implements View.OnClickListener {
    DialogOkClickListener(AVActivity avActivity, LeyoAlertDialog leyoAlertDialog) {
        this.activity = avActivity;
        this.dialog = leyoAlertDialog;
    }

    final AVActivity activity;
    final LeyoAlertDialog dialog;

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so buttons other than OK just close the dialog.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_msgOk:
                // Drops any queued message 2, which MicLinkRequestCallback posts, before the anchor
                // leaves, which ends the live.
                activity.handler.removeMessages(2);
                activity.leaveMicLink();
                break;
            default:
                break;
        }
    }
}
