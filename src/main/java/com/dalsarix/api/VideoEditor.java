/*
 * Loads the native ffmpeg and videoeditor libraries when the class loads and exposes one native
 * edit call that takes string arguments.
 */
package com.dalsarix.api;

public class VideoEditor {
    private static final String TAG = VideoEditor.class.getName();

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("videoeditor");
    }

    public static native int edit(String args[]);

    public enum action {
        WATERMARK,//视频水印
        PIP,//画中画
        AUDIOBG,//音频混音
        VIDEOCAT,//拼接
    }
}
