/*
 * Uses accelerometer events only as a periodic trigger to poll the display rotation. The preview
 * is rotated again only when the rotation differs from recorderView.rotation, which is then
 * updated.
 */
package com.vellalia.recorder.widget;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class RotationSensorListener implements SensorEventListener {
    final RecorderView recorderView;

    RotationSensorListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int newRotation = recorderView.windowManager.getDefaultDisplay().getRotation();
        if (newRotation != recorderView.rotation) {
            recorderView.applyRotation(newRotation);
            recorderView.rotation = newRotation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
