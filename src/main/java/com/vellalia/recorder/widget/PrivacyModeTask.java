/*
 * Asks the server, off the main thread, to turn privacy mode on, and reports the outcome with a
 * toast. SettingsPanel runs a new instance each time the privacy switch is turned on.
 * doInBackground calls requestPrivacyOn, and the response reaches onPrivacyResult on the main
 * thread.
 */
package com.vellalia.recorder.widget;

import android.os.AsyncTask;

import java.util.Arrays;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.RongApi;
import com.vellalia.util.ToastUtils;

class PrivacyModeTask extends AsyncTask {
    final SettingsPanel settingsPanel;

    PrivacyModeTask(SettingsPanel settingsPanel) {
        this.settingsPanel = settingsPanel;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPrivacyOn(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        onPrivacyResult((ApiResponse)o);
    }

    protected ApiResponse<Result> requestPrivacyOn(String... params) {
        return RongApi.post("privacy/on", null);
    }

    protected void onPrivacyResult(ApiResponse<Result> response) {
        // A null response is treated as a failure, the same as an unsuccessful one.
        if (response != null && response.isSuccess()) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_start_succ);
        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_start_fail);
        }
    }
}
