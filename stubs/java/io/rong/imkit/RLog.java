// Stand-in for the Rong IMKit's RLog: writes to the Android log.
package io.rong.imkit;

import android.util.Log;

public class RLog {
    public static void d(Object caller, String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Object caller, String tag, String msg) {
        Log.e(tag, msg);
    }
}
