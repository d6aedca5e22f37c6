// Stand-in for Umeng's UmengUpdateAgent: there is no update server, so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setDefault() {
    }

    // b, c, d, e: switches whose real names cannot be told from the callers; kept as the callers have them.
    public static void b(boolean value) {
    }

    public static void c(boolean value) {
    }

    public static void d(boolean value) {
    }

    public static void e(boolean value) {
    }

    /** Checks for a newer version; none is ever found. */
    public static void update(Context context) {
    }
}
