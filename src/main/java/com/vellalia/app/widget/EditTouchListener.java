/*
 * Clears EditValuePopupWindow's text box and restores its hint when a touch ends on the box's
 * right compound drawable.
 */
package com.vellalia.app.widget;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {

    final EditValuePopupWindow popup;

    EditTouchListener(EditValuePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The field must have a right compound drawable, because index 2 of getCompoundDrawables
        // is the right one and a null there throws. Example: with a right edge of 600 and a
        // drawable 48 wide, an ACTION_UP at raw x 552 or more clears the field.
        boolean consume = false;
        // 判断当前点击区域为EditText右侧的删除区域
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getRawX() >= (popup.valueEdit.getRight() - popup.valueEdit.getCompoundDrawables()[2].getBounds().width())) {
            popup.valueEdit.setText("");
            popup.valueEdit.setHint(popup.valueHint);
            consume = true;
        }
        // Returning false for other touches leaves cursor placement and typing to the EditText.
        return consume;
    }
}
