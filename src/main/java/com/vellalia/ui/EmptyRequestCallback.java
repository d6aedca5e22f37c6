/*
 * Callback for requests whose reply the activity ignores: success does nothing and failure only
 * runs the base class's handling, so neither outcome shows a toast or changes state.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;

class EmptyRequestCallback extends ApiCallback<Result> {
    EmptyRequestCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<Result> apiResponse) {
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> apiResponse) {
        super.onRequestFail(apiResponse);
    }
}
