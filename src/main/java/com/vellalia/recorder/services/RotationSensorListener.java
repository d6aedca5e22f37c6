/*
 * Uses each accelerometer event only as a prompt to read the display rotation. It calls
 * onRotationChanged once per new value, so repeated events with the same rotation do nothing.
 */
package com.vellalia.recorder.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.WindowManager;

class RotationSensorListener implements SensorEventListener{
	
	final RotateListener rotateListener;
	
	RotationSensorListener(RotateListener rotateListener){
		this.rotateListener = rotateListener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int rotation = ((WindowManager) rotateListener.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
		if (rotation != rotateListener.rotation) {
			rotateListener.onRotationChanged(rotation);
			// Stored after the callback, so the callback runs before the stored rotation is
			// replaced.
			rotateListener.rotation = rotation;
		}
	}	
}
