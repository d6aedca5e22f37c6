package com.vellalia.app.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final AvatarPickerPopup popup;

    PopupDismissListener(AvatarPickerPopup popup) {
        this.popup = popup;
    }

    /**
     * Undoes the 0.3 dimming applied by AvatarPickerPopup.show.
     */
    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }
}
