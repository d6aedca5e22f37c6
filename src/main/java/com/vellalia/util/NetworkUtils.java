/*
 * Reports the device's current network as one of three int codes, read from the active network of
 * the system connectivity service. The two boolean checks pass the application context from
 * AppContext, so callers need no context of their own.
 */
package com.vellalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellalia.app.AppContext;

public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network, which
        // getNetWorkType turns into NETWORK_NONE.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * NETWORK_NONE when offline, NETWORK_WIFI on Wi-Fi, NETWORK_MOBILE on any other connection.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkConnected() {
        return getNetWorkType(AppContext.getAppContext()) != NETWORK_NONE;
    }

    public static boolean isWifi() {
        return getNetWorkType(AppContext.getAppContext()) == NETWORK_WIFI;
    }
}
