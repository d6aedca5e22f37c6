/*
 * Hands the gift list from the server to the player view, and toasts the server message on
 * failure.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GiftsList;
import com.vellalia.util.ToastUtils;

class LiveViewingGiftsCallback extends ApiCallback<GiftsList> {

    final LiveViewingFragment fragment;

    LiveViewingGiftsCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<GiftsList> response) {
        // If the player view field is null when the reply arrives, the list is dropped and not
        // kept for later.
        if (fragment.mediaPlayView != null) {
            fragment.mediaPlayView.setGifts(response.getResult());
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<GiftsList> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
