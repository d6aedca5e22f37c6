/*
 * Click handler for the buttons of an alert dialog on the live viewing screen. Every click closes
 * the dialog, and only the OK button asks the chat manager to reconnect.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatManager;

class LiveViewingDialogClickListener implements View.OnClickListener {

    final LiveViewingFragment fragment;
    final LeyoAlertDialog dialog;

    LiveViewingDialogClickListener(LiveViewingFragment fragment, LeyoAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so a tap on any other button still closes the dialog and does
        // nothing more.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_msgOk:
                ChatManager.getInstance().reconnect();
                break;
        }
    }
}
