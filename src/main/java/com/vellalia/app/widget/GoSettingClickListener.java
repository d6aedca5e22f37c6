/*
 * Handles GoSettingDialog's go-to-settings button. With a callback set, it calls onGoSetting and
 * then dismisses the dialog; with none, the click does nothing.
 */
package com.vellalia.app.widget;

import android.view.View;

class GoSettingClickListener implements View.OnClickListener {

    final GoSettingDialog owner;

    GoSettingClickListener(GoSettingDialog goSettingDialog) {
        owner = goSettingDialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onGoSetting();
            owner.dismiss();
        }
    }

}
