/*
 * Handles a tap on the chat menu's blacklist row by notifying the popup's listener, if one is set,
 * and then dismissing the popup in either case.
 */
package com.vellalia.app.widget;

import android.view.View;

class BlackListClickListener implements View.OnClickListener {
    final ChatMenuPopup owner;

    BlackListClickListener(ChatMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAddBlackList();
        }
        owner.dismiss();
    }
}
