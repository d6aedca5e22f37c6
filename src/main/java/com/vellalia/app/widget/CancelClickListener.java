/*
 * Handles the cancel option of a GoSettingDialog. When a callback is set, it reports onCancel and
 * then dismisses the dialog.
 */
package com.vellalia.app.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final GoSettingDialog owner;

    CancelClickListener(GoSettingDialog goSettingDialog) {
        owner = goSettingDialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener, the dialog stays open because dismiss sits inside this check.
        if (owner.listener != null) {
            owner.listener.onCancel();
            owner.dismiss();
        }
    }

}
