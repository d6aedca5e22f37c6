/*
 * Handles a tap on the chat menu's delete-history row by notifying the popup's listener, if set,
 * and then always dismissing the popup.
 */
package com.vellalia.app.widget;

import android.view.View;

class DeleteHistoryClickListener implements View.OnClickListener {
    final ChatMenuPopup owner;

    DeleteHistoryClickListener(ChatMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onDeleteHistory();
        }
        owner.dismiss();
    }
}
