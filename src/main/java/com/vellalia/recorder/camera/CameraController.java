/*
 * Shows a camera preview inside a GLSurfaceView. openCamera picks a camera, and startPreview sets
 * its preview size and rotation. The preview is bound to a SurfaceTexture once the GL surface
 * exists, and each new frame requests a render. onDrawFrame then draws the latest frame on a
 * full-view quad, turned by pictureDegrees about the texture centre. startPreview and
 * onSurfaceCreated may come in either order: previewWanted records the request, and attachPreview
 * runs from both, starting only when a camera, a texture and the request are all present.
 */
package com.vellalia.recorder.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.vellalia.util.CameraManager;
import com.vellalia.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera behind the floating camera window: the preview goes into a SurfaceTexture that the
 * GLSurfaceView draws, turned to match the display rotation. One controller serves one view.
 */
@SuppressWarnings("deprecation")
public class CameraController implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = CameraController.class.getName();

    /**
     * Positions pass through unchanged, while each texture coordinate is mapped through
     * uTexMatrix, so the combined SurfaceTexture and rotation matrix applies per vertex.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    /**
     * Samples the external texture that the SurfaceTexture fills; the extension directive has to
     * stay the first line of the source.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    /**
     * Corners of the whole viewport in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right); QUAD_TEX lists the matching 0..1 texture corners in the same order.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] QUAD_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final GLSurfaceView glView;

    private Camera camera;
    /**
     * Stays -1 until a camera is opened, and setRotation does nothing while it is negative.
     */
    private int cameraId = -1;
    /**
     * previewing is set only after camera.startPreview succeeds, which keeps attachPreview from
     * starting the preview twice.
     */
    private boolean previewWanted = false;
    private boolean previewing = false;
    /**
     * Degrees the picture is turned by, worked out from the display rotation in setRotation.
     */
    private volatile int pictureDegrees = 0;

    // GL thread only
    private SurfaceTexture surfaceTexture;
    private int program;
    private int textureId;
    /**
     * Reused every frame: drawMatrix is texMatrix multiplied by rotateMatrix.
     */
    private final float[] texMatrix = new float[16];
    private final float[] rotateMatrix = new float[16];
    private final float[] drawMatrix = new float[16];
    /**
     * Direct buffers in native order, because glVertexAttribPointer reads the vertex data straight
     * from native memory.
     */
    private final FloatBuffer quad = asBuffer(QUAD);
    private final FloatBuffer quadTex = asBuffer(QUAD_TEX);

    /**
     * Size the preview should come near, and the display rotation (a Surface.ROTATION_ value) at
     * the start.
     */
    public class PreviewParams {
        public int ratioWidth;
        public int ratioHeight;
        public int rotation;
    }

    /**
     * The view is drawn on demand, whenever the camera has a new frame.
     */
    public CameraController(Context context, GLSurfaceView glView) {
        this.glView = glView;
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens the first camera facing that way (a Camera.CameraInfo.CAMERA_FACING_ value). False
     * when there is none or it cannot be opened.
     */
    public synchronized boolean openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    // Only the first camera with the wanted facing is tried; if it throws, false
                    // is returned without trying later ones.
                    camera = Camera.open(i);
                    cameraId = i;
                    return true;
                } catch (RuntimeException ex) {
                    Logger.logError(TAG, "open camera " + i + " failed: " + ex.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 0 when the preview is set up; it starts as soon as the view's GL surface exists. -1 without
     * an open camera or when the camera refuses the parameters.
     */
    public synchronized int startPreview(PreviewParams params) {
        if (camera == null) {
            return -1;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = CameraManager.getInstance().chooseOptimalSize(parameters.getSupportedPreviewSizes(),
                    params.ratioWidth, params.ratioHeight);
            // When the chooser returns null, the camera keeps its current preview size.
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException ex) {
            Logger.logError(TAG, "preview parameters: " + ex.getMessage());
            return -1;
        }
        // The angle is set before the preview starts, so the first frame is already turned.
        setRotation(params.rotation);
        previewWanted = true;
        // Starts the preview now if the GL surface already exists, otherwise onSurfaceCreated
        // will. 0 is returned even when this start fails, since attachPreview only logs the
        // failure.
        attachPreview();
        return 0;
    }

    private synchronized void attachPreview() {
        if (camera == null || surfaceTexture == null || !previewWanted || previewing) {
            return;
        }
        try {
            // Set again here because stopCamera clears the listener.
            surfaceTexture.setOnFrameAvailableListener(this);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException ex) {
            Logger.logError(TAG, "start preview: " + ex.getMessage());
        }
    }

    public synchronized void stopCamera() {
        previewWanted = false;
        previewing = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surfaceTexture != null) {
            // The texture is kept for a later preview; clearing its listener stops further render
            // requests.
            surfaceTexture.setOnFrameAvailableListener(null);
        }
    }

    /**
     * rotation is the display's (a Surface.ROTATION_ value); the picture is turned the way the
     * camera documentation works it out, mirrored for a front camera.
     */
    public synchronized void setRotation(int rotation) {
        if (cameraId < 0) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Example: a back camera with orientation 90 and rotation 1 gives (90 - 90 + 360) % 360 =
        // 0. A front camera with orientation 270 and rotation 0 gives 360 - 270 = 90; the outer %
        // 360 turns 360 into 0.
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            pictureDegrees = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            pictureDegrees = (info.orientation - degrees + 360) % 360;
        }
        // Redraws so that the new angle shows even before the camera delivers another frame.
        glView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // Bound as an external OES texture, because SurfaceTexture can only fill that kind of
        // texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        SurfaceTexture texture = new SurfaceTexture(textureId);
        texture.setOnFrameAvailableListener(this);
        // The swap happens under the lock. A preview still bound to the old texture is stopped, so
        // that attachPreview rebinds the camera to the new one; only after that is the old texture
        // released.
        SurfaceTexture old;
        synchronized (this) {
            old = surfaceTexture;
            surfaceTexture = texture;
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
        }
        attachPreview();
        if (old != null) {
            old.release();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame into textureId. The transform matrix read next belongs
        // to that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        Matrix.setIdentityM(rotateMatrix, 0);
        // Rotates about the texture centre (0.5, 0.5). With 90 degrees, corner (0,0) becomes
        // (-0.5,-0.5) after the shift, (0.5,-0.5) after the turn and (1,0) after shifting back.
        Matrix.translateM(rotateMatrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(rotateMatrix, 0, pictureDegrees, 0f, 0f, 1f);
        Matrix.translateM(rotateMatrix, 0, -0.5f, -0.5f, 0f);
        // Coordinates are rotated first, and the SurfaceTexture transform is applied to the
        // result.
        Matrix.multiplyMM(drawMatrix, 0, texMatrix, 0, rotateMatrix, 0);

        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, drawMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, quadTex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Can arrive on another thread; requestRender is what schedules onDrawFrame.
        glView.requestRender();
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer asBuffer(float[] values) {
        // Four bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
