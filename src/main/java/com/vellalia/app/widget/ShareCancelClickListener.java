/*
 * Click handler for the share popup's cancel control; it keeps the popup it was made for.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final SharePopupWindow owner;

    ShareCancelClickListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    /**
     * Closes the popup without telling the listener.
     */
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
