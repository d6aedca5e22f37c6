/*
 * When the share popup closes, this sets its window alpha back to 1.0, which is fully opaque.
 */
package com.vellalia.app.fragments;

import android.widget.PopupWindow;

import com.vellalia.app.widget.SharePopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener{

    final RePlayFragment fragment;
    final SharePopupWindow popup;

    SharePopupDismissListener(RePlayFragment fragment, SharePopupWindow popup){
        this.fragment = fragment;
        this.popup = popup;
    }

    public void onDismiss() {
        popup.fadeWindowAlpha(1.0f);
    }
}
