package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.util.ToastUtils;

/**
 * Handles the reply to loading a Redenvelop (GET redenvelop/{id}). Success shows its popup;
 * failure shows the server message.
 */
class AVRedenvelopInfoCallback extends ApiCallback<Redenvelop> {
    final AVActivity activity;

    AVRedenvelopInfoCallback(AVActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Redenvelop> response) {
        activity.showGrabRedenvelopDialog(response.getResult());
    }

    @Override
    protected void onRequestFail(ApiResponse<Redenvelop> response) {
        super.onRequestFail(response);
        // Appending "" picks the String overload, and a null message shows as "null".
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
