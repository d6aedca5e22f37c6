/*
 * Keeps one shared legacy android.hardware.Camera session through a lazily created singleton.
 * open() finds the camera by facing direction, releases any earlier camera and enables
 * continuous-picture focus. startPreview() attaches a SurfaceTexture, picks a preview size close
 * to the output size, applies the display orientation and starts the preview. releaseCamera()
 * stops and frees the camera. The camera and previewing fields are package-visible so the picture
 * callbacks can restart the preview.
 */
package com.vellalia.util;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * Null until open() succeeds, and null again after releaseCamera(). startPreview does nothing
     * while it is null.
     */
    Camera camera;
    private Camera.Parameters parameters;

    /**
     * Set to true only after startPreview() calls camera.startPreview(). It is cleared when the
     * preview is stopped here or in releaseCamera().
     */
    boolean previewing = false;

    private int displayOrientation;

    /**
     * -1 means no preview has been started. startPreview() stores the caller's rate, and
     * releaseCamera() resets it to -1.
     */
    private float previewRate = -1.0f;

    /**
     * Each callback holds a back reference to this manager so it can reach the camera and the
     * previewing flag.
     */
    Camera.ShutterCallback shutterCallback = new CameraShutterCallback(this);
    Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
    Camera.PictureCallback restartPictureCallback = new PictureRestartCallback(this);

    private static CameraManager instance;

    private CameraManager() {
    }

    /**
     * Synchronized, so threads racing on the first call still get the same instance.
     */
    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }


    /**
     * cameraId is compared with CameraInfo.facing, so callers pass a facing constant such as
     * CAMERA_FACING_FRONT, not an index. The lock on this instance is held for the whole call,
     * including the callback. If no camera faces that way, the method returns without calling
     * either callback. The orientation is stored even in that case.
     */
    public void open(int cameraId, OpenCallback callback, int displayOrientation) {
        synchronized (CameraManager.this) {
            this.displayOrientation = displayOrientation;
            if (hasCamera(cameraId)) {
                try {
                    if (camera != null) {
                        releaseCamera();
                    }
                    camera = Camera.open(findCameraId(cameraId));
                    Camera.Parameters parameters = camera.getParameters();
                    List<String> contains = parameters.getSupportedFocusModes();
                    //连续对焦模式
                    if (contains.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                    return;
                }
                callback.onOpened(camera);
            }
        }

    }

    private boolean hasCamera(int cameraType) {
        int cameraId = findCameraId(cameraType);
        return cameraId != -1;
    }

    /**
     * Returns the index of the first camera whose facing matches, or -1 if none does. For example,
     * with the back camera at 0 and the front camera at 1, CAMERA_FACING_FRONT (1) gives 1.
     */
    private int findCameraId(int cameraType) {
        int numberOfCameras = Camera.getNumberOfCameras();
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraType) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    public void startPreview(SurfaceTexture surface, float previewRate, int outputWidth, int outputHeight) {
        // When a preview is already running, it is stopped first, then reconfigured and
        // restarted.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        if (camera != null) {
            try {
                // An IOException here is only printed, and the parameters are still configured and
                // the preview started.
                camera.setPreviewTexture(surface);
            } catch (IOException e) {
                e.printStackTrace();
            }
            parameters = camera.getParameters();
            CameraHelper.getInstance().checkPreviewSizes(parameters);

            // The size is chosen from the supported preview sizes, using the output width and
            // height.
            Camera.Size sizePreview = chooseOptimalSize(parameters.getSupportedPreviewSizes(), outputWidth, outputHeight);

            Logger.logError(TAG, "height =" + sizePreview.height + "   width =" + sizePreview.width);

            parameters.setPreviewSize(sizePreview.width, sizePreview.height);

            camera.setDisplayOrientation(displayOrientation);
            CameraHelper.getInstance().checkFocusModes(parameters);

            //连续对焦
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            camera.setParameters(parameters);
            camera.startPreview();
            previewing = true;
            this.previewRate = previewRate;

            // Parameters are read again after the preview starts, so the field holds the values
            // the camera actually applied.
            parameters = camera.getParameters();
        }
    }

    /**
     * Does nothing when no camera is open. An exception is printed and swallowed. If stopPreview
     * throws, the flags are not reset and the camera is not released.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
                previewRate = -1.0f;
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param choices     摄像头支持的分辨率
     * @param viewWidth   显示界面的宽度
     * @param viewHeight  显示界面的高度
     * @return 返回设置好的分辨率
     */
    public Camera.Size chooseOptimalSize(List<Camera.Size> choices, int viewWidth, int viewHeight) {
        Camera.Size pictureSize = null;
        double ASPECT_TOLERANCE = 0.1;
        // The ratio is height/width for both the view and each size. For example, a view of width
        // 1280 and height 720 gives 0.5625.
        double targetRatio = (double) viewHeight / viewWidth;
        // Both null and empty choices return null, because the loops never assign a size.
        if (choices == null) return null;
        else {
            double minDiff = Double.MAX_VALUE;
            // A size is kept only if its ratio is within 0.1 of the target, and then the one whose
            // height is nearest viewHeight wins. For example, with a target of 0.5625 and a view
            // height of 720, 1280x720 (ratio 0.5625, difference 0) beats 640x480 (ratio 0.75,
            // skipped).
            for (Camera.Size size : choices) {
                double ratio = (double) size.height / size.width;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
                if (Math.abs(size.height - viewHeight) < minDiff) {
                    pictureSize = size;
                    minDiff = Math.abs(size.height - viewHeight);
                }
            }

            // When no size is within the ratio tolerance, the ratio is ignored and the size with
            // the height nearest viewHeight is chosen. Because the comparison is strict, a tie
            // keeps the earlier size in the list.
            if (pictureSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : choices) {
                    if (Math.abs(size.height - viewHeight) < minDiff) {
                        pictureSize = size;
                        minDiff = Math.abs(size.height - viewHeight);
                    }
                }
            }
        }
        return pictureSize;
    }



    /**
     * onOpened is called with the configured camera after a successful open. onError is called
     * when opening or configuring throws.
     */
    public interface OpenCallback {

        void onOpened(Camera camera);

        void onError();

    }

}
