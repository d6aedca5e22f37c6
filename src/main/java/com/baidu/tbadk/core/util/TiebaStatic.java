package com.baidu.tbadk.core.util;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics of the forum pages. Events are written to the log under the tag
 * "TiebaStatic"; they leave the device with nothing else.
 */
public final class TiebaStatic {
    private static final String TAG = "TiebaStatic";

    private TiebaStatic() {
    }

    /**
     * An event: key, value, count and optional name/value pairs.
     */
    public static void eventStat(Context context, String key, String value, int count, Object... params) {
        StringBuilder line = new StringBuilder(key).append(' ').append(value).append(' ').append(count);
        for (int i = 0; i + 1 < params.length; i += 2) {
            line.append(' ').append(params[i]).append('=').append(params[i + 1]);
        }
        Log.i(TAG, line.toString());
    }

    /**
     * Load timings of a page, in milliseconds.
     */
    public static void page(String key, long... costs) {
        StringBuilder line = new StringBuilder(key);
        for (long cost : costs) {
            line.append(' ').append(cost);
        }
        Log.i(TAG, line.toString());
    }
}
