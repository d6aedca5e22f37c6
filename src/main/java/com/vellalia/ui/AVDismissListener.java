/*
 * Gift dialog callback whose confirm action toggles the held AVActivity's gift layout through
 * toggleGiftLayout.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.GiftDialog;

class AVDismissListener implements GiftDialog.GiftDialogCallback {
    final AVActivity activity;

    AVDismissListener(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.toggleGiftLayout();
    }
}
