/*
 * Result callback for the live-room activity that ignores success and leaves failures to
 * ApiCallback's default handling; the activity reference is only stored.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;

class SilentResultCallback extends ApiCallback<Result> {
    final AVActivity activity;

    SilentResultCallback(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {

    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
    }
}
