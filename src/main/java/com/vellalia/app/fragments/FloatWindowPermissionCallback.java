/*
 * Receives the result of the floating-window permission check, stores it in preferences and shows
 * granted or denied text on the living-settings float window row, so the stored flag and the row
 * stay in step.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.SystemSettingsHelper;

class FloatWindowPermissionCallback implements SystemSettingsHelper.ResultCallback{

    final LivingSettingFragment fragment;

    FloatWindowPermissionCallback(LivingSettingFragment fragment){
        this.fragment = fragment;
    }

    public void onResult(boolean result) {
        PreferenceService.getInstance()
                .setFloatWindowPermission(result);

        fragment.floatWindowItem.setContent(result ?
                R.string.float_window_granted : R.string.float_window_denied);
    }
}
