package com.dalsarix.util;

import android.util.Log;

/**
 * Recorder log. Nothing is written while enabled is false.
 */
public class RecorderLog {

    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }
}
