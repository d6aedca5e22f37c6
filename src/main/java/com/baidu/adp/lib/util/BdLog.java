package com.baidu.adp.lib.util;

import android.util.Log;

/**
 * Error log of the forum SDK, under one tag.
 */
public final class BdLog {
    private static final String TAG = "BdLog";

    private BdLog() {
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String className, String methodName, String message) {
        Log.e(TAG, className + ":" + methodName + ":" + message);
    }
}
