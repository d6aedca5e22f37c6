/*
 * Restores full window alpha when the share popup is dismissed, calling fadeWindowAlpha with 1,
 * fully opaque, on the popup it was built with.
 */
package com.vellalia.ui;

import android.widget.PopupWindow;

import com.vellalia.app.widget.SharePopupWindow;

class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {
    PopupDismissAlphaListener(AVActivity avActivity, SharePopupWindow sharePopupWindow) {
        this.activity = avActivity;
        this.popup = sharePopupWindow;
    }

    final AVActivity activity;
    final SharePopupWindow popup;

    @Override
    public void onDismiss() {
        popup.fadeWindowAlpha(1f);
    }
}
