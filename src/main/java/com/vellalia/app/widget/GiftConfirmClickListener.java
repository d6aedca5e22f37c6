/*
 * Handles GiftDialog's confirm button. It always dismisses the dialog first, then calls onConfirm
 * only if a callback is set.
 */
package com.vellalia.app.widget;

import android.view.View;

class GiftConfirmClickListener implements View.OnClickListener {

    final GiftDialog owner;

    GiftConfirmClickListener(GiftDialog giftDialog) {
        owner = giftDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }
    }

}
