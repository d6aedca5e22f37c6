/*
 * Keeps the display density and screen size read by init as fallbacks for calls that pass no
 * context; calls given a context read that context's metrics instead. It also shows short toasts,
 * hides the keyboard and rejects calls made off the main thread.
 */
package com.baidu.adp.lib.util;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Screen measures, toasts and the main-thread check of the framework.
 */
public final class ScreenUtils {
    /**
     * Defaults until init runs: density 1 and a 0 by 0 screen, so a null-context call made before
     * init converts dip one to one and reports a size of zero.
     */
    private static float density = 1.0f;
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    private ScreenUtils() {
    }

    /**
     * Reads the display metrics of the context.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        float d = context == null ? density : context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15 + 0.5 = 15.5, which the cast
        // makes 15; at density 2.75 it gives 27.5 + 0.5 = 28.
        return (int) (dip * d + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return screenWidth;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return screenHeight;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width and height of the screen, in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // Both values come from the same source: the context's metrics, or the values init cached
        // when context is null.
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    public static void showToast(Context context, String text) {
        // A null context or null or empty text shows nothing; the overload below likewise ignores
        // a resource id of 0.
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null && resId != 0) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Registration of tasks, listeners and rules must happen on the main thread; a call from
     * another thread is a programming error.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
