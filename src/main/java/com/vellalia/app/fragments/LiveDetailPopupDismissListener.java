/*
 * When the share popup on the live detail screen closes, sets that popup's window alpha back to
 * 1f, which is full opacity.
 */
package com.vellalia.app.fragments;

import android.widget.PopupWindow;

import com.vellalia.app.widget.SharePopupWindow;

class LiveDetailPopupDismissListener implements PopupWindow.OnDismissListener {

    final LiveViewingDetailFragment fragment;
    final SharePopupWindow popupMenu;

    LiveDetailPopupDismissListener(LiveViewingDetailFragment fragment, SharePopupWindow popupMenu) {
        this.fragment = fragment;
        this.popupMenu = popupMenu;
    }

    @Override
    public void onDismiss() {
        popupMenu.fadeWindowAlpha(1f);
    }
}
