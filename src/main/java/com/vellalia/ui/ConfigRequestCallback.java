/*
 * Stores the configuration returned by the server as the application-wide config; a null response
 * or result leaves the previous config in place, and failures go to the base callback.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LeyoConfig;

class ConfigRequestCallback extends ApiCallback<LeyoConfig> {
    ConfigRequestCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    protected void onSuccess(ApiResponse<LeyoConfig> apiResponse) {
        if (apiResponse != null && apiResponse.getResult() != null) {
            AppContext.setConfig(apiResponse.getResult());
        }
    }
}
