package com.vellalia.app.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped colour: it becomes the barrage text colour, the preview shows it, the grid
 * closes and the callback, when set, hears of it.
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final BarrageSelector selector;

    ColorItemClickListener(BarrageSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selector.textColor = (String) parent.getAdapter().getItem(position);
        selector.colorPreview.setBackgroundColor(Color.parseColor(selector.textColor));
        selector.toggleColorGrid();
        if (selector.colorSelectCallBack != null) {
            selector.colorSelectCallBack.onColorSelected(selector.textColor);
        }
    }
}
