/*
 * Click handler tied to one entry of a color array. On each click it passes that color first to
 * the selection listener and then to the fragment's highlightColor. The index must be a valid
 * position in colors, or the lookup throws on click.
 */
package com.vellalia.app.fragments;

import android.view.View;

/*package*/ class FloatBoardColorOptionClickListener implements View.OnClickListener {
    final FloatBoardViewSettingFragment fragment;
    final FloatBoardViewSettingFragment.ColorSelectListener listener;
    final String[] colors;
    final int index;

    FloatBoardColorOptionClickListener(FloatBoardViewSettingFragment fragment, FloatBoardViewSettingFragment.ColorSelectListener listener, String[] colors, int index) {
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
