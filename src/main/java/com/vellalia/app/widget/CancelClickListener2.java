package com.vellalia.app.widget;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final SharePopupWindow owner;

    CancelClickListener2(SharePopupWindow owner) {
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
