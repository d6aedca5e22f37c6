package com.vellalia.recorder.widget;

import android.os.AsyncTask;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.RongApi;
import com.vellalia.util.ToastUtils;

/**
 * Turns privacy mode off through the API off the UI thread, then toasts the outcome; the
 * counterpart of PrivacyModeTask.
 */
class PrivacyOffTask extends AsyncTask {
    final SettingsPanel settingsPanel;

    PrivacyOffTask(SettingsPanel settingsPanel) {
        this.settingsPanel = settingsPanel;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPrivacyOff((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onPrivacyResult((ApiResponse) o);
    }

    /**
     * Posts to "privacy/off" with no parameters; runs from doInBackground.
     */
    protected ApiResponse<Result> requestPrivacyOff(String... params) {
        return RongApi.post("privacy/off", null);
    }

    /**
     * Runs on the UI thread. A null response counts as failure.
     */
    protected void onPrivacyResult(ApiResponse<Result> response) {
        if (response != null && response.isSuccess()) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_stop_succ);
        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.privacy_mode_stop_fail);
        }
    }
}
