/*
 * Saves the switch state as the float board's auto-show preference on every change. Nothing on the
 * fragment or on the view is touched here.
 */
package com.vellalia.app.fragments;

import android.widget.CompoundButton;

import com.vellalia.app.service.PreferenceService;

/*package*/ class FloatBoardSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FloatBoardViewSettingFragment fragment;

    FloatBoardSwitchListener(FloatBoardViewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PreferenceService.getInstance().setFloatBoardViewAutoShow(b);
    }
}
