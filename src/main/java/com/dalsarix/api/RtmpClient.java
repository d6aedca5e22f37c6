/*
 * Static bindings to the rtmp-client native library for starting and stopping a stream, checking
 * bandwidth, setting audio parameters and sending raw data. The library is loaded here only on
 * Lollipop and later.
 */
package com.dalsarix.api;

import android.os.Build;

public class RtmpClient {
    public static native int rtmpCheckBW(Long lCachedRate, Long lTime, Integer vBitrate, Integer vFps, Integer vMax, Integer vLevel, Integer vSeqNo, Integer vStatus);
    public static native int rtmpStart(String uri);
    public static native void rtmpStop();

    public static native void rtmpSetAudioParam(int samplerate, int channel);
    public static native int rtmpSendRawStream(int fmt, byte[] data, int len);
    public static native int  capture(byte[] head, byte[] outBuffer, byte[] outLog);

    private static String TAG = RtmpClient.class.getName();

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.loadLibrary("rtmp-client");
        }
    }
}
