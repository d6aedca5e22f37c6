/*
 * After a capture, restarts the manager's camera preview and marks it running. When data arrives,
 * it is decoded into a bitmap that is not kept, and the preview is stopped before the restart.
 */
package com.vellalia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

class PictureRestartCallback implements Camera.PictureCallback {

    final CameraManager manager;

    PictureRestartCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            manager.camera.stopPreview();
            manager.previewing = false;
        }
        //重新浏览
        manager.camera.startPreview();
        manager.previewing = true;
    }

}
