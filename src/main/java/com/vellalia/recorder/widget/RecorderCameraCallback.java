/*
 * Receives the result of opening the front camera, which RecorderSurfaceListener requests once the
 * preview surface exists.
 */
package com.vellalia.recorder.widget;

import android.hardware.Camera;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.util.CameraManager;
import com.vellalia.util.ToastUtils;

class RecorderCameraCallback implements CameraManager.OpenCallback {
    final RecorderView recorderView;

    RecorderCameraCallback(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onOpened(Camera camera) {
        recorderView.previewReady = true;
        // Starts a square preview, viewWidth on each side, into the TextureView's surface texture.
        // The status listener is told only after the preview has started and the controller has
        // been made visible.
        CameraManager.getInstance().startPreview(recorderView.previewTexture.getSurfaceTexture(), 1f,
                recorderView.viewWidth, recorderView.viewWidth);
        RecorderController.getInstance().setVisible(true);
        if (recorderView.cameraStatusListener != null) {
            recorderView.cameraStatusListener.onCameraStarted();
        }
    }

    @Override
    public void onError() {
        // Failure only shows a toast, and previewReady keeps whatever value it had.
        ToastUtils.showToast(AppContext.getAppContext(), R.string.camera_unknown_err);
    }
}
