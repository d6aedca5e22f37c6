/*
 * Handles the result of opening a red envelope: the new balance is saved to preferences, and the
 * owner shows a gift dialog with the envelope amount as text. Failures show the server message as
 * a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GrabRedenvelopRep;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class GrabRedenvelopCallback extends ApiCallback<GrabRedenvelopRep> {
    private final LiveViewingDanmuFragment owner;

    GrabRedenvelopCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<GrabRedenvelopRep> result) {
        // The balance is saved before the dialog opens, so the stored value is already current
        // while it shows.
        PreferenceService.getInstance().saveBalance((float) result.getResult().getBalance());
        owner.showGiftDialog(result.getResult().getRedenvelop() + "");
    }

    @Override
    protected void onRequestFail(ApiResponse<GrabRedenvelopRep> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
