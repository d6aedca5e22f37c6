/*
 * Applies a chosen text color in three places: the fragment's selectedColor field, the shared
 * FloatBoardView instance reached through the application context, and the stored preference. The
 * color string is passed to all three unchanged.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.FloatBoardView;

/*package*/ class FloatBoardColorSelectListener implements FloatBoardViewSettingFragment.ColorSelectListener {
    final FloatBoardViewSettingFragment fragment;

    FloatBoardColorSelectListener(FloatBoardViewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(String color) {
        fragment.selectedColor = color;
        FloatBoardView.getInstance(AppContext.getAppContext()).setTextColor(
                color);
        PreferenceService.getInstance().setFloatBoardTextColor(color);
    }
}
