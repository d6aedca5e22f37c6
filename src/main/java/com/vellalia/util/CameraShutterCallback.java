/*
 * Shutter callback holding its CameraManager. The shutter event is received and ignored.
 */
package com.vellalia.util;

import android.hardware.Camera;

class CameraShutterCallback implements Camera.ShutterCallback {

    final CameraManager manager;

    CameraShutterCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShutter() {

    }
}
