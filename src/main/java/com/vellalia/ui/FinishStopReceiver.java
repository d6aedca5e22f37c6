/*
 * Restarts the live check on the main activity when an ACTION_FINISH_STOP broadcast arrives,
 * unless the activity is already finishing.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishStopReceiver extends BroadcastReceiver {

    FinishStopReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            // Appending an empty string makes a missing action compare as the text null rather
            // than throw.
            if (intent != null && "ACTION_FINISH_STOP".equals(intent.getAction() + "")) {
                activity.startLiveCheck();
            }
        }
    }
}
