/*
 * Starts an installed app by package name; returns false when the context or package is null or
 * the package has no launch intent.
 */
package com.baidu.tieba.frs;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an installed app by its package.
 */
final class AppLaunchHelper {
    private AppLaunchHelper() {
    }

    static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // A new task is needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
