/*
 * Sends a click on the unknown row to GenderPopupWindow.handleGenderClick, which picks its case by
 * the clicked view's id.
 */
package com.vellalia.app.widget;

import android.view.View;

class UnknownClickListener implements View.OnClickListener {

    final GenderPopupWindow popup;

    UnknownClickListener(GenderPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.handleGenderClick(v);
    }
}
