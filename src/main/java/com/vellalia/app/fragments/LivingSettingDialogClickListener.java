/*
 * Applies a choice from the video quality list dialog: it closes the dialog, shows the chosen
 * quality name on the quality row and stores the matching key as the video rate.
 */
package com.vellalia.app.fragments;

import android.content.DialogInterface;

import com.vellalia.app.service.PreferenceService;

class LivingSettingDialogClickListener implements DialogInterface.OnClickListener{

    final LivingSettingFragment fragment;

    LivingSettingDialogClickListener(LivingSettingFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The clicked index is used for both valueAt and keyAt, so the dialog's items must be in
        // the same order as qualityNames.
        fragment.qualityItem.setContent(LivingSettingFragment.qualityNames
                .valueAt(i));
        PreferenceService.getInstance()
                .setVideoRate(LivingSettingFragment.qualityNames.keyAt(i));
    }
}
