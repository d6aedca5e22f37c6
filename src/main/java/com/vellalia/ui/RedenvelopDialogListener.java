/*
 * Connects the red envelope ActionDialog to AVActivity: on receive it requests opening the held
 * Redenvelop and then dismisses the dialog.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.widget.ActionDialog;

class RedenvelopDialogListener implements ActionDialog.RedenvelopDialogListener {
    final AVActivity activity;
    final Redenvelop redenvelop;
    final ActionDialog dialog;

    RedenvelopDialogListener(AVActivity activity, Redenvelop redenvelop, ActionDialog dialog) {
        this.activity = activity;
        this.redenvelop = redenvelop;
        this.dialog = dialog;
    }

    @Override
    public void onReceive() {
        activity.requestOpenRedenvelop(redenvelop);
        dialog.dismiss();
    }
}
