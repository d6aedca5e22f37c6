/*
 * Static bridge to the imagetrack native library, loaded only on Lollipop and later. Java passes
 * pictures and start and stop calls down, and native code sends data back through dataCallBack to
 * one registered listener.
 */
package com.dalsarix.api;

import android.os.Build;

import com.dalsarix.base.DataListener;

public class ImageTrack {
    private static DataListener mIListener = null;

    public static native int setPictureSource(byte[] b, int w, int h, int rot);

    public static native int start(int[] params);

    public static native int stop();

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.loadLibrary("imagetrack");
        }
    }

    /**
     * Called with data from native code and passed straight to the last listener registered.
     */
    public static void dataCallBack(byte[] b) {
        mIListener.onData(b);
    }

    public static void addImageTrackListener(DataListener l) {
        mIListener = l;
    }
}
