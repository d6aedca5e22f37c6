/*
 * Callback for fetching a red envelope. A successful result is handed to the owner to display. A
 * failure shows the server message as a toast, and a null message appears as "null".
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.util.ToastUtils;

class RedenvelopRequestCallback extends ApiCallback<Redenvelop> {
    private final LiveViewingDanmuFragment owner;

    RedenvelopRequestCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<Redenvelop> result) {
        owner.showRedenvelop(result.getResult());
    }

    @Override
    protected void onRequestFail(ApiResponse<Redenvelop> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
