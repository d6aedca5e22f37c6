/*
 * Answers the go-to-settings dialog on the living-settings screen: choosing to go opens the system
 * permission settings for the fragment's activity, and cancelling does nothing.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.GoSettingDialog;
import com.vellalia.util.SystemSettingsHelper;

class LivingSettingDialogCallback implements GoSettingDialog.DialogCallback{

    final LivingSettingFragment fragment;

    LivingSettingDialogCallback(LivingSettingFragment fragment){
        this.fragment = fragment;
    }

    public void onGoSetting() {
        SystemSettingsHelper.openPermissionSettings(fragment.getActivity());
    }

    public void onCancel() {
        // do nothing
    }
}
