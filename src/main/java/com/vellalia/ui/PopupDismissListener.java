/*
 * Dismiss listener for popups shown by the activity that takes no action when they close.
 */
package com.vellalia.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void onDismiss() {
    }
}
