package com.vellalia.app.widget;

import android.widget.RadioGroup;

import com.vellalia.app.R;

/**
 * The small button sets a 20 text size, the large one 30.
 */
class SizeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BarrageSelector selector;

    SizeCheckListener(BarrageSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selector.textSize = checkedId == R.id.smallSizeButton ? 20.0F : 30.0F;
    }
}
