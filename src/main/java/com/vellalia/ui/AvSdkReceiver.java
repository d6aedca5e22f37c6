/*
 * Listens for the audio-video SDK's context start and close broadcasts and records the outcome on
 * the main activity or the service manager.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.app.AppContext;
import com.vellalia.util.Logger;

class AvSdkReceiver extends BroadcastReceiver {

    AvSdkReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE")) {
            // The av_error_result extra is stored in tabCount; 0, also the default when the extra
            // is absent, marks success and sets isRunning, while any other code only logs the
            // failure.
            activity.tabCount = intent.getIntExtra("av_error_result", 0);
            if (activity.tabCount == 0) {
                activity.isRunning = true;
                Logger.logError(MainActivity.TAG, "login succ");
            } else {
                Logger.logError(MainActivity.TAG, "login fail");
            }
        } else if (str.equals("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE")) {
            AppContext.getServiceManager().setAvReady(false);
        }
    }
}
