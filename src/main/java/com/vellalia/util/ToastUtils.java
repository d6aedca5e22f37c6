/*
 * Shows short or long toasts from a string or a string resource; every path ignores a null Context
 * instead of failing.
 */
package com.vellalia.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int msgId) {
        if(context!=null) {
            // The resource id is resolved to text here, so both overloads end in
            // showToastWithDuration.
            showToast(context, context.getString(msgId));
        }
    }

    public static void showToast(Context context, String content) {
        showToastWithDuration(context, content, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String content) {
        showToastWithDuration(context, content, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, CharSequence content, int duration) {
        if(context==null){
            return;
        }
        Toast.makeText(context, content, duration).show();
    }
}
