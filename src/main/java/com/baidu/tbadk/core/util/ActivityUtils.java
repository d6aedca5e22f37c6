/*
 * Static helpers for pages: reading the network state through NetworkManager, finishing an
 * activity only when it is not already finishing, and handing an apk to the system installer.
 */
package com.baidu.tbadk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.adp.lib.util.NetType;
import com.baidu.adp.lib.util.NetworkManager;

import java.io.File;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The context is ignored; the state comes from NetworkManager alone.
     */
    public static NetType getNetworkState(Context context) {
        return NetworkManager.getNetType();
    }

    public static boolean isNetworkAvailable() {
        return NetworkManager.getNetType() != NetType.UNAVAIL;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Opens the system installer for an apk in the download folder.
     */
    public static void installApk(Context context, String fileName) {
        File file = StorageUtil.findFile(fileName);
        // Returns quietly when there is no context or StorageUtil.findFile found no file.
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
