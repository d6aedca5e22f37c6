/*
 * Bridges the verify-code dialog to the owner: the confirmed text is passed to sendGift along with
 * the dialog it came from.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.VerifyCodeDialog;

class DialogTextListener implements VerifyCodeDialog.CodeConfirmListener {
    private final LiveViewingDanmuFragment owner;
    private final VerifyCodeDialog dialog;

    DialogTextListener(LiveViewingDanmuFragment ref, VerifyCodeDialog d) {
        owner = ref;
        dialog = d;
    }

    @Override
    public void onConfirm(String text) {
        owner.sendGift(text, dialog);
    }
}
