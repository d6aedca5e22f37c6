/*
 * Handles the reply to a red envelope request: a result is handed to the activity to show in a
 * popup, and a failure shows the server's message as a toast.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.util.ToastUtils;

class AVRedEnvelopCallback extends ApiCallback<Redenvelop> {
    AVRedEnvelopCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<Redenvelop> apiResponse) {
        // A null response shows nothing, but a null result inside a response is still passed on to
        // the popup.
        if (apiResponse != null) {
            activity.showRedenvelopPopup(apiResponse.getResult());
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<Redenvelop> apiResponse) {
        super.onRequestFail(apiResponse);
        ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage() + "");
    }
}
