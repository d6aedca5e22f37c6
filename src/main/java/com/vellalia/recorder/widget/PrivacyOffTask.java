/*
 * Sends the request that turns privacy mode off on a background thread, then tells the user the
 * outcome with a toast.
 */
package com.vellalia.recorder.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.RongApi;
import com.vellalia.util.ToastUtils;

/**
 * Turns privacy mode off: PrivacyModeTask with "privacy/off" and the stop toasts.
 */
class PrivacyOffTask extends PrivacyModeTask {

    PrivacyOffTask(SettingsPanel settingsPanel) {
        super(settingsPanel);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The request carries no parameters.
        return RongApi.post("privacy/off", null);
    }

    @Override
    protected void onPrivacyResult(ApiResponse<Result> response) {
        // A null response gets the failure toast, the same as a response that is not a success.
        if (response != null && response.isSuccess()) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_stop_succ);
        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_stop_fail);
        }
    }
}
