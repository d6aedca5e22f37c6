/*
 * Callback for a close request from the live viewing screen. Success does nothing; failure runs
 * the base handling and then toasts the server message when a response exists.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.ToastUtils;

class LiveViewingCloseCallback extends ApiCallback<Result> {

    final LiveViewingFragment fragment;

    LiveViewingCloseCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {

    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // A null response skips the toast; a null message inside a response shows as "null".
        if (response != null) {
            ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
        }
    }
}
