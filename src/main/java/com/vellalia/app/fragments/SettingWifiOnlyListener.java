/*
 * Maps the wifi-only setting onto the inverse video-playing-always preference.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.SettingItem;

class SettingWifiOnlyListener implements SettingItem.CheckChangeListener {
    private final SettingFragment fragment;

    SettingWifiOnlyListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChecked() {
        // Checking this item turns always-on video playing off.
        PreferenceService.getInstance().setVideoPlayingAlways(false);
    }

    @Override
    public void onUnchecked() {
        // Unchecking allows playing on any network again.
        PreferenceService.getInstance().setVideoPlayingAlways(true);
    }
}
