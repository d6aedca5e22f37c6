package com.vellalia.app.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveMediaPlayView owner;

    PopupDismissListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // Every dismissal path hides the keyboard, whatever triggered it.
        owner.hideKeyboard();
    }
}
