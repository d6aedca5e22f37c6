/*
 * Keeps a LivingActivity's handle to RecorderService: on connect the binder, cast to
 * RecorderService.LocalBinder, is stored in activity.recorder, and a disconnect leaves that field
 * unchanged.
 */
package com.vellalia.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellalia.recorder.services.RecorderService;

class RecorderServiceConnection implements ServiceConnection {
    final LivingActivity activity;

    RecorderServiceConnection(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.recorder = (RecorderService.LocalBinder) service;
    }
}
