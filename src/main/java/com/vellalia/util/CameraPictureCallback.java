/*
 * Picture callback tied to a CameraManager. Its onPictureTaken ignores the captured data and
 * camera.
 */
package com.vellalia.util;

import android.hardware.Camera;

class CameraPictureCallback implements Camera.PictureCallback {

    final CameraManager manager;

    CameraPictureCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

    }
}
