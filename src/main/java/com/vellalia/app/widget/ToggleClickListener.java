package com.vellalia.app.widget;

import android.view.View;

/**
 * Opens or closes the colour grid of the barrage selector.
 */
class ToggleClickListener implements View.OnClickListener {
    final BarrageSelector selector;

    ToggleClickListener(BarrageSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.toggleColorGrid();
    }
}
