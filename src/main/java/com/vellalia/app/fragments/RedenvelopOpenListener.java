/*
 * When the red-envelope dialog's receive action fires, asks the owner to open the envelope held
 * here and then dismisses that dialog; both are fixed at construction.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.widget.ActionDialog;

class RedenvelopOpenListener implements ActionDialog.RedenvelopDialogListener {
    private final LiveViewingDanmuFragment owner;
    private final Redenvelop redenvelop;
    private final ActionDialog dialog;

    RedenvelopOpenListener(LiveViewingDanmuFragment ref, Redenvelop re, ActionDialog actionDialog) {
        owner = ref;
        redenvelop = re;
        dialog = actionDialog;
    }

    @Override
    public void onReceive() {
        owner.requestOpenRedenvelop(redenvelop);
        dialog.dismiss();
    }
}
