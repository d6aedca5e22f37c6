package com.dalsarix.api;

public class VideoEditor {
    private static final String TAG = VideoEditor.class.getName();

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("videoeditor");
    }

    public static native int edit(String args[]);
}
