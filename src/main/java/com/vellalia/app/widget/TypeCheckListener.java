/*
 * Listener that writes the barrage type chosen with a radio button into the selector's shared type
 * field.
 */
package com.vellalia.app.widget;

import android.widget.RadioGroup;

import com.vellalia.app.R;

/**
 * Maps the checked type button to the barrage type: 1 scrolling, 4 bottom, 5 top.
 */
class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BarrageSelector selector;

    TypeCheckListener(BarrageSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the type as it was.
        if (checkedId == R.id.typeButton1) {
            selector.type = 1;
        } else if (checkedId == R.id.typeButton4) {
            selector.type = 4;
        } else if (checkedId == R.id.typeButton5) {
            selector.type = 5;
        }
    }
}
