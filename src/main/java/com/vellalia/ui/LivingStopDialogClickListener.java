/*
 * Click listener for a LivingActivity stop dialog: any click dismisses the dialog, and only the
 * dialog_msgOk button goes on to stop the live.
 */
package com.vellalia.ui;

import android.content.Intent;
import android.view.View;

import com.vellalia.recorder.R;
import com.vellalia.recorder.services.RecorderService;
import com.vellalia.util.CameraManager;
import com.vellalia.app.widget.LeyoAlertDialog;

class LivingStopDialogClickListener implements View.OnClickListener {
    final LivingActivity activity;
    final LeyoAlertDialog dialog;

    LivingStopDialogClickListener(LivingActivity activity, LeyoAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_msgOk:
                // The camera is released before RecorderService receives the stopLive action,
                // which is sent through startService rather than through a binding.
                CameraManager.getInstance().releaseCamera();
                Intent intent = new Intent(activity, RecorderService.class);
                intent.setAction("stopLive");
                activity.startService(intent);
                break;
        }
    }
}
