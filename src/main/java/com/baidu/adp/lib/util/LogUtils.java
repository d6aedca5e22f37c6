package com.baidu.adp.lib.util;

import android.util.Log;

/**
 * Debug trace of the download manager.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String message) {
        Log.d("LogUtils", String.valueOf(message));
    }
}
