/*
 * Links a LivingActivity to FloatWindowService: on connect it stores the service taken from the
 * LocalBinder in activity.floatWindow and sets a LivingFloatTextListener built around this
 * connection as its status listener.
 */
package com.vellalia.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellalia.recorder.services.FloatWindowService;

class FloatWindowServiceConnection implements ServiceConnection {
    final LivingActivity activity;

    FloatWindowServiceConnection(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to FloatWindowService.LocalBinder, so it must come from that service
        // in this process.
        activity.floatWindow = ((FloatWindowService.LocalBinder) service).getService();
        activity.floatWindow.setStatusListener(new LivingFloatTextListener(this));
    }
}
