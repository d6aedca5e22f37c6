/*
 * Tracks device orientation with the accelerometer for the recorder. onCreate records the
 * display's current rotation, registers RotationSensorListener when an accelerometer exists, and
 * reads the rotation callback from AppContext. notifyRotation passes a rotation to that callback
 * and sends it to RecService as control action 1. onDestroy unregisters the listener.
 */
package com.vellalia.recorder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.vellalia.recorder.capture.RotationCallback;
import com.vellalia.app.AppContext;

public class RotateListener extends Service {
    private static final String TAG = RotateListener.class.getName();
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private SensorEventListener sensorListener;
    private RotationCallback rotationCallback;
    /**
     * Starts as the display rotation read in onCreate.
     */
    int rotation;

    /**
     * Null-safe start, so a caller with no context yet does nothing.
     */
    public static void start(Context context) {
        if (context != null)
            context.startService(new Intent(context, RotateListener.class));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (rotationSensor != null)
            sensorListener = new RotationSensorListener(this);

        sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The callback is read once here, so a later change in AppContext is not seen by this
        // instance.
        rotationCallback = AppContext.getRotationCallback();
    }

    private void notifyRotation(int rotation) {
        if (rotationCallback != null)
            rotationCallback.onRotation(rotation);
        // A rotation of 1 gives the command "rotate:1\r\n".
        String log = "rotate:" + rotation + "\r\n";
        RecService.getInstance(AppContext.getAppContext()).controlRecorder(1, log);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null && sensorListener != null)
            sensorManager.unregisterListener(sensorListener);
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
