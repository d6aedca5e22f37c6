/*
 * Holds the toast state for one activity: the current toast, a showing flag, and a main-looper
 * handler together with a HideToastTask for hiding the toast.
 */
package com.vellalia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {
    private final Activity activity;

    Toast toast;
    boolean showing;
    private Handler handler;

    private Runnable hideTask = new HideToastTask(this);

    public ToastHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }
}
