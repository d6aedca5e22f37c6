/*
 * Applies user settings fetched from the server: accept_push is saved as the push preference and
 * shown on the fragment's push switch.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;

class UserSettingsCallback extends ApiCallback<User> {
    private final SettingFragment fragment;

    UserSettingsCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<User> response) {
        // A null response or a null result leaves both the preference and the switch unchanged.
        if (response == null || response.getResult() == null) {
            return;
        }
        PreferenceService.getInstance().setMsgPush(response.getResult().isAccept_push());
        this.fragment.pushItem.setCheckStatus(response.getResult().isAccept_push());
    }
}
