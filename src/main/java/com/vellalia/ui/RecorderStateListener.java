/*
 * Listener for the native recorder service launch in LivingActivity. On SUCCES the first run loads
 * live info and later runs request live creation; any other result re-enables start and shows the
 * permission dialog.
 */
package com.vellalia.ui;

import com.vellalia.recorder.setup.NativeServiceLauncher;
import com.vellalia.recorder.setup.SetupListener;

class RecorderStateListener implements SetupListener {
    final LivingActivity activity;

    RecorderStateListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onResult(NativeServiceLauncher.LaunchResult result) {
        try {
            if (result == NativeServiceLauncher.LaunchResult.SUCCES) {
                if (activity.firstRun) {
                    activity.loadLiveInfo();
                    // firstRun is cleared only after loadLiveInfo returns, so if that call throws,
                    // the next success tries it again.
                    activity.firstRun = false;
                } else {
                    activity.requestLiveCreate();
                }
            } else {
                activity.setStartState(true);
                activity.showPermissionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
