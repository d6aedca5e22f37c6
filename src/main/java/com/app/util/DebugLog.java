/*
 * Wraps android.util.Log so that debug, info and warn output is gated by isDebugEnabled, while
 * error logging and stack-trace formatting pass straight through.
 */
package com.app.util;

import android.util.Log;

public class DebugLog {

    /** 是否开启调试 */
    private static boolean isDebugEnabled() {
        // Returning a constant false makes debug, info and warn return 0 without writing anything.
        return false;
    }

    /** 打印调试log */
    public static int debug(String tag, String msg) {
        if (!isDebugEnabled()) {
            return 0;
        }
        return Log.d(tag, msg);
    }

    /** 打印信息 */
    public static int info(String tag, String msg) {
        if (!isDebugEnabled()) {
            return 0;
        }
        return Log.i(tag, msg);
    }

    /** 打印警告 */
    public static int warn(String tag, String msg) {
        if (!isDebugEnabled()) {
            return 0;
        }
        return Log.w(tag, msg);
    }

    /** 打印错误 */
    public static int error(String tag, String msg) {
        // No gate here, so errors are logged whatever isDebugEnabled returns; JsonUtil.parseJson
        // relies on this to report decode failures.
        return Log.e(tag, msg);
    }

    /** 获取抛出异常信息 */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
