/*
 * Dismisses GenderPopupWindow on any touch that reaches its root view, and returns false so the
 * touch is not consumed.
 */
package com.vellalia.app.widget;

import android.view.MotionEvent;
import android.view.View;

class GenderTouchDismissListener implements View.OnTouchListener {

    final GenderPopupWindow popup;

    GenderTouchDismissListener(GenderPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        return false;
    }
}
