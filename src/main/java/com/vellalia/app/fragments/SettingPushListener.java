/*
 * Writes the push toggle to two places: the local preference through setMsgPush and the fragment's
 * updateSetting, passing true when checked and false when unchecked.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.SettingItem;

class SettingPushListener implements SettingItem.CheckChangeListener {
    private final SettingFragment fragment;

    SettingPushListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChecked() {
        PreferenceService.getInstance().setMsgPush(true);
        this.fragment.updateSetting(true);
    }

    @Override
    public void onUnchecked() {
        PreferenceService.getInstance().setMsgPush(false);
        this.fragment.updateSetting(false);
    }
}
