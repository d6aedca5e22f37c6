/*
 * On each broadcast it receives, reads the current network type, logs it and passes it to the
 * activity's room manager; the intent itself is not read.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.util.NetworkUtils;
import com.vellalia.util.Logger;

class NetworkChangeReceiver extends BroadcastReceiver {
    NetworkChangeReceiver(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        int networkType = NetworkUtils.getNetWorkType(activity.getBaseContext());
        Logger.logError(AVActivity.TAG, "WL_DEBUG connectionReceiver getNetWorkType = " + networkType);
        // When no room manager is set, the change is only logged.
        if (activity.roomManager != null)
        {
            activity.roomManager.onNetworkChanged(networkType);
        }
    }
}
