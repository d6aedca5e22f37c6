/*
 * Callback for muting the stream user from the detail fragment. On success it toasts a
 * confirmation, sets the user's status to "block" locally and redraws the shutdown button.
 * Failures toast the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class ShutUpRequestCallback extends ApiCallback<Result> {
    private final LiveViewingDetailFragment owner;

    ShutUpRequestCallback(LiveViewingDetailFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> result) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.shut_down_succ);
        // Only the local copy held by liveStream changes; nothing is reloaded here.
        owner.liveStream.getUser().setStatus("block");
        owner.updateShutdownButton();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
