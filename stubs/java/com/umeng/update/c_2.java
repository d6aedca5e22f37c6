// Stand-in for Umeng's UmengUpdateAgent (under its obfuscated name com.umeng.update.c_2): there is no update server, so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class c_2 {
    /** setDefault() */
    public static void a() {
    }

    public static void b(boolean value) {
    }

    public static void c(boolean value) {
    }

    public static void d(boolean value) {
    }

    public static void e(boolean value) {
    }

    /** update(context): checks for a newer version; none is ever found. */
    public static void a(Context context) {
    }
}
