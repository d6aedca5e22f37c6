/*
 * Ties the camera's lifetime to the preview TextureView's surface: the camera opens when the
 * surface becomes available and is released when the surface is destroyed. surfaceAvailable
 * records which of the two states applies.
 */
package com.vellalia.recorder.widget;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.vellalia.util.CameraManager;

class RecorderSurfaceListener implements TextureView.SurfaceTextureListener {
    final RecorderView recorderView;

    RecorderSurfaceListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        recorderView.surfaceAvailable = true;
        // The preview rotation is set from the current display before the camera opens;
        // RecorderCameraCallback then starts the preview.
        recorderView.applyRotation(recorderView.windowManager.getDefaultDisplay().getRotation());
        CameraManager.getInstance().open(Camera.CameraInfo.CAMERA_FACING_FRONT,
                recorderView.cameraCallback, recorderView.getCameraDisplayRotation());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        recorderView.surfaceAvailable = false;
        CameraManager.getInstance().releaseCamera();
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
