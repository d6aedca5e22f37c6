/*
 * Takes the hot danmaku answer for the live viewing fragment and passes the returned danmus to its
 * player view's addHotDanmu.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Danmus;

class LiveViewingDanmuCallback extends ApiCallback<Danmus> {

    final LiveViewingFragment fragment;

    LiveViewingDanmuCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Danmus> response) {
        // A null response or result is skipped silently, as is a missing player view.
        if (response == null || response.getResult() == null) {
            return;
        }
        // The view is read when the answer arrives, not when the request was sent.
        if (fragment.mediaPlayView != null) {
            fragment.mediaPlayView.addHotDanmu(response.getResult().getDanmus());
        }
    }
}
