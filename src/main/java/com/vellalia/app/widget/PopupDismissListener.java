/*
 * Dismiss listener for either the live player view, where it hides the soft keyboard, or the
 * avatar picker popup, where it restores window alpha to 1. Each constructor sets one target and
 * leaves the other null.
 */
package com.vellalia.app.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveMediaPlayView owner;

    final AvatarPickerPopup popup;

    PopupDismissListener(LiveMediaPlayView owner) {
        this.owner = owner;
        this.popup = null;
    }

    PopupDismissListener(AvatarPickerPopup popup) {
        this.owner = null;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (owner != null) {
            owner.hideSoftKeyboard();
        }
        if (popup != null) {
            popup.setWindowAlpha(1f);
        }
    }
}
