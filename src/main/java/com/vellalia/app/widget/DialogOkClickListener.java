/*
 * Closes the alert dialog on any button. Only when the OK button was tapped does it restart the
 * live player and reset its retry counter.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.recorder.R;

class DialogOkClickListener implements View.OnClickListener{
    final LiveMediaPlayView owner;
    final LeyoAlertDialog dialog;

    DialogOkClickListener(LiveMediaPlayView owner, LeyoAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (v.getId() == R.id.dialog_msgOk) {
            owner.startPlayer();
            owner.retryCount = 0;
        }
    }
}
