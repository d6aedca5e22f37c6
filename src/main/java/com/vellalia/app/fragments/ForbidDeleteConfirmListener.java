/*
 * Click handler for the unforbid confirmation dialog's buttons: any click closes the dialog, and
 * only the view with id dialog_msgOk goes on to call unforbidUser for the stored user.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.User;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class ForbidDeleteConfirmListener implements View.OnClickListener {

    final ChatForbidSetFragment fragment;
    final LeyoAlertDialog dialog;
    final User user;

    ForbidDeleteConfirmListener(ChatForbidSetFragment fragment, LeyoAlertDialog dialog, User user) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() == R.id.dialog_msgOk) {
            fragment.unforbidUser(user);
        }
    }
}
