/*
 * When a code is confirmed in the verify dialog, sends the gift with that code and passes the
 * dialog on to the owner.
 */
package com.vellalia.app.widget;

class TitleSelectCallback implements VerifyCodeDialog.CodeConfirmListener {
    final LiveMediaPlayView owner;
    final VerifyCodeDialog dialog;

    TitleSelectCallback(LiveMediaPlayView owner, VerifyCodeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String code) {
        owner.sendGift(code, dialog);
    }
}
