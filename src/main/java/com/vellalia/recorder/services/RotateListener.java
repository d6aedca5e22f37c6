/*
 * Service that treats accelerometer events as a cue to re-read the display rotation. On each
 * change it forwards the new value to the app's recorder callback and sends a rotate command to
 * LiveRecorder. onCreate stores the starting rotation, so an event reports a change only if the
 * display has turned since then. RotationSensorListener does the compare-and-update and shares the
 * rotation field with this service.
 */
package com.vellalia.recorder.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.camera.IntCallback;
import com.vellalia.recorder.live.LiveRecorder;

public class RotateListener extends Service {
	private static final String TAG = RotateListener.class.getName();
	/**
	 * A null context is ignored; Android creates the service once, and later starts only deliver a
	 * new start command.
	 */
	public static void start(final Context context) {
		if (context != null) {
			Intent intent = new Intent(context, RotateListener.class);
			context.startService(intent);
		}
	}

	private Sensor sensor;
	private SensorManager sensorManager;
	private IntCallback listener;

	private SensorEventListener sensorListener;
	/**
	 * Last rotation reported, read and written by RotationSensorListener.
	 */
	int rotation;

	@Override
	public void onCreate() {
		super.onCreate();
		rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer both the sensor and the listener stay null, and
		// registerListener then registers nothing and returns false.
		if (sensor != null) {
			sensorListener = new RotationSensorListener(this);
		}
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		// Fetched once here; if it is null, changes are still sent to LiveRecorder.
		listener = AppContext.getRecorder();
	}

	void onRotationChanged(int rot) {
		if (listener != null) {
			listener.onResult(rot);
		}

		// For example, rotation 1 gives the line "rotate:1" ending in CR LF.
		String rotateCmd = "rotate:" + rot + "\r\n";
		LiveRecorder.getInstance().control(1, rotateCmd);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy");
		sensorManager.unregisterListener(sensorListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
