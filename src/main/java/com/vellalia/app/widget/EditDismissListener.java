/*
 * Runs when EditValuePopupWindow is dismissed and resets the activity window alpha to 1, undoing
 * the 0.3 dim that show applies.
 */
package com.vellalia.app.widget;

import android.widget.PopupWindow;

class EditDismissListener implements PopupWindow.OnDismissListener {

    final EditValuePopupWindow popup;

    EditDismissListener(EditValuePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }
}
