/*
 * Sorts the device's current connection into unavailable, Wi-Fi or mobile, using the connectivity
 * service reached through the context that AppRuntime holds.
 */
package com.baidu.adp.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.tbadk.AppRuntime;

public final class NetworkManager {
    private NetworkManager() {
    }

    /**
     * The kind of network the device is on now.
     */
    public static NetType getNetType() {
        Context context = AppRuntime.getInstance().getContext();
        // Until AppRuntime holds a context, no system service can be reached, so the answer is
        // UNAVAIL.
        if (context == null) {
            return NetType.UNAVAIL;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetType.UNAVAIL;
        }
        // Any available network that is not Wi-Fi counts as MOBILE, whatever its actual type.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        return NetType.MOBILE;
    }
}
