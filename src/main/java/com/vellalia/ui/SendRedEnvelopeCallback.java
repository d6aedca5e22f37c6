/*
 * Result callback used when a red envelope is sent from the live room.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/**
 * Toasts the red-envelope send result. Success or failure, onRequestFinished then calls
 * checkRedenvelop(false).
 */
class SendRedEnvelopeCallback extends ApiCallback<Result>{
    final AVActivity activity;

    SendRedEnvelopeCallback(AVActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.send_redenvelop_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        // Appending an empty string makes a missing server message show as the text null.
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(),response.getMessage()+"");
    }
    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // super runs first, so the base finish handling comes before the recheck.
        activity.checkRedenvelop(false);
    }
}
