/*
 * One click handler per color swatch. It reports the color at its fixed index to the selection
 * listener and then asks the fragment to highlight that color. The index is fixed at construction,
 * so it must lie within colors, or each click throws ArrayIndexOutOfBoundsException.
 */
package com.vellalia.app.fragments;

import android.view.View;

/*package*/ class FloatBoardColorClickListener implements View.OnClickListener {
    final FloatBoardViewSettingFragment fragment;
    final FloatBoardViewSettingFragment.ColorSelectListener listener;
    final String[] colors;
    final int index;

    FloatBoardColorClickListener(FloatBoardViewSettingFragment fragment, FloatBoardViewSettingFragment.ColorSelectListener listener, String[] colors, int index) {
        this.fragment = fragment;
        this.listener = listener;
        this.colors = colors;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.onColorSelected(colors[index]);
        fragment.highlightColor(colors[index]);
    }
}
