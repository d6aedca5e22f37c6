/*
 * Pairs a display name with the platform's ApplicationInfo for an installed game; both fields are
 * read-only here.
 */
package com.vellalia.app.bean;

import android.content.pm.ApplicationInfo;

/**
 * An installed game.
 */
public class PackageGameInfo {
    private String appName;
    private ApplicationInfo applicationInfo;

    public String getAppName() {
        return appName;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }
}
