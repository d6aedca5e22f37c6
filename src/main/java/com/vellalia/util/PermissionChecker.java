/*
 * Checks whether the microphone and the camera can actually be used right now by briefly opening
 * and releasing them, instead of querying granted permissions.
 */
package com.vellalia.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 权限检查
 */
public class PermissionChecker {
    // 思路：
    // 1.先判断麦克风是否被占用，如果被占用，直接返回false表示没权限
    // 2.检查是否有录音权限，从而来判断APP是不是被拒绝了录音权限
    private Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean canRecordAudio() {
        boolean ret = true;
        // 44100 Hz stereo 16-bit PCM is requested with the smallest buffer the device reports for
        // that format.
        int min_buffer_size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, min_buffer_size);
        // A recorder that fails to initialize, for example when no capture channel can be
        // allocated, yields false.
        if (ar.getState() == AudioRecord.STATE_INITIALIZED) {
            try {
                // Starting and immediately stopping confirms that capture can begin; an
                // IllegalStateException here yields false.
                ar.startRecording();
                ar.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ret = false;
            }
            // Released on every branch so the probe never keeps the microphone.
            ar.release();

        } else {
            // 没有可分配的通道时，state 不是已初始化状态
            ar.release();
            ret = false;
        }
        return ret;
    }

    public boolean canUseCamera() {
        boolean ret = false;
        Camera camera = null;

        try {
            // Opens the camera whose id equals the CAMERA_FACING_FRONT constant.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (camera == null) {
                return ret;
            }
        } catch (RuntimeException e) {
            // After a failed open, camera stays null, so the lock call below throws a
            // NullPointerException, which is caught, and the method returns false.
            e.printStackTrace();
        }

        try {
            camera.lock();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera != null) {
            // Releasing the camera frees it for the real preview that follows a successful check.
            camera.release();
        }
        return ret;
    }

}
