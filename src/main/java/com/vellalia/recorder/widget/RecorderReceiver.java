/*
 * Reacts to the screen turning off and to low storage. RecorderView.registerScreenReceiver
 * registers it, and hide() unregisters it.
 */
package com.vellalia.recorder.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.vellalia.recorder.RecorderSettings;
import com.vellalia.recorder.live.LiveRecorder;

class RecorderReceiver extends BroadcastReceiver {
    final RecorderView recorderView;

    RecorderReceiver(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.startsWith(action)) {
            // screen turned off while live: stop the live and hide the view
            if (RecorderSettings.getStatus() == 2) {
                // Stops the live with a single empty-string argument and sets level 3, then
                // removes the overlay through hide(), which also unregisters this receiver.
                LiveRecorder.getInstance().stopLive(new String[]{""});
                RecorderSettings.setLevel(3);
                recorderView.hide();
            }
        }
        if (action.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
            // Shows a long toast through the static context, warning that disk space is low.
            Toast.makeText(RecorderView.appContext, "磁盘空间不够啦", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
