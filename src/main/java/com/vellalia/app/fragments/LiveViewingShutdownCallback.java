/*
 * Handles the reply to a shutdown request from the live viewing screen. Success shows a toast from
 * a string resource; failure runs the base failure handling and then toasts the server's message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LiveViewingShutdownCallback extends ApiCallback<Result> {

    final LiveViewingFragment fragment;

    LiveViewingShutdownCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.shut_down_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Appending "" shows a null message as the text "null".
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
