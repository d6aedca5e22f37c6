/*
 * Forwards a tap on the share popup's delete row to its listener when one is set; unlike the chat
 * menu row listeners, it leaves the popup open.
 */
package com.vellalia.app.widget;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SharePopupWindow owner;

    DeleteClickListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onDelete();
        }
    }
}
