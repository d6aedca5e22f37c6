/*
 * Callback for a GoSettingDialog shown from LivingActivity: choosing the settings option opens the
 * system permission settings page and then dismisses the dialog, while cancel does nothing.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.GoSettingDialog;
import com.vellalia.util.SystemSettingsHelper;

class ConfirmDialogListener implements GoSettingDialog.DialogCallback
{
    final LivingActivity activity;
    final GoSettingDialog dialog;
    
    ConfirmDialogListener(LivingActivity activity, GoSettingDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onGoSetting()
    {
        SystemSettingsHelper.openPermissionSettings(this.activity);
        this.dialog.dismiss();
    }
}
