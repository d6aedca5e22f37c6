package com.vellalia.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtils {

    /**
     * Starts high so generated ids stay clear of small fixed loader ids a screen may use.
     */
    private static final AtomicInteger loaderId = new AtomicInteger(1000);

    /**
     * Every call gives a new loader id, so two requests never share a loader.
     */
    public static int generateLoaderId() {
        return loaderId.incrementAndGet();
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getDimenPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Fills the given metrics with the full size of the default display.
     */
    public static void getDisplayMetrics(Context context, DisplayMetrics metrics) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Space kept free at the left and right screen edges: 10dp.
     */
    public static int getEdgePadding(Context context) {
        return (int) dpToPx(context, 10);
    }
}
