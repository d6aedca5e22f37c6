/*
 * Handles the buttons of an alert dialog on the main screen: each click closes the dialog, and the
 * OK button also asks the chat manager to reconnect.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatManager;

class DialogOkListener implements View.OnClickListener {
    DialogOkListener(MainActivity mainActivity, LeyoAlertDialog leyoAlertDialog) {
        this.activity = mainActivity;
        this.dialog = leyoAlertDialog;
    }

    final MainActivity activity;
    final LeyoAlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Dispatch is on the clicked view's id, so only the dialog_msgOk button triggers the
        // reconnect.
        switch (v.getId()) {
            case R.id.dialog_msgOk:
                ChatManager.getInstance().reconnect();
                break;
            default:
                break;
        }
    }
}
