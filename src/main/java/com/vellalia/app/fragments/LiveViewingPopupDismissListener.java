/*
 * When the live viewing share popup is dismissed, sets that popup's window alpha back to 1f, which
 * is full opacity.
 */
package com.vellalia.app.fragments;

import android.widget.PopupWindow;

import com.vellalia.app.widget.SharePopupWindow;

class LiveViewingPopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveViewingFragment fragment;
    final SharePopupWindow popupMenu;

    LiveViewingPopupDismissListener(LiveViewingFragment fragment, SharePopupWindow popupMenu) {
        this.fragment = fragment;
        this.popupMenu = popupMenu;
    }

    @Override
    public void onDismiss() {
        popupMenu.fadeWindowAlpha(1f);
    }
}
