/*
 * Handles the reply to grabbing a red envelope in an AVActivity: success saves the new balance and
 * passes the result's redenvelop value, as text, to showGrabResult; failure toasts the server
 * message.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GrabRedenvelopRep;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class GrabRedenvelopCallback extends ApiCallback<GrabRedenvelopRep> {
    final AVActivity activity;

    GrabRedenvelopCallback(AVActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<GrabRedenvelopRep> response) {
        // The balance is cast to float before saving.
        PreferenceService.getInstance().saveBalance((float) response.getResult().getBalance());
        // 显示结果
        activity.showGrabResult(response.getResult().getRedenvelop() + "");
    }

    @Override
    protected void onRequestFail(ApiResponse<GrabRedenvelopRep> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
