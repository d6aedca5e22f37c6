/*
 * Confirming the gift dialog calls the owner's toggleGiftLayout; the dialog supplies no data.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.GiftDialog;

class RefreshListener implements GiftDialog.GiftDialogCallback {
    private final LiveViewingDanmuFragment owner;

    RefreshListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onConfirm() {
        owner.toggleGiftLayout();
    }
}
