/*
 * Handles clicks on the buttons of a dialog that confirms removing a room manager.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.User;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class ManagerDeleteConfirmClickListener implements View.OnClickListener {
    private final RoomManagerSetFragment fragment;
    private final LeyoAlertDialog dialog;
    private final User user;

    ManagerDeleteConfirmClickListener(RoomManagerSetFragment fragment, LeyoAlertDialog dialog, User user) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed for every button, but only the button with id dialog_msgOk goes
        // on to removeManager, so any other button simply cancels.
        this.dialog.dismiss();
        if (view.getId() == R.id.dialog_msgOk) {
            fragment.removeManager(this.user);
        }
    }
}
