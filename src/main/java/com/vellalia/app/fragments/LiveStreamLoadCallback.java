/*
 * Stores the loaded stream on the replay fragment, shows its user and then starts playback. A
 * failed request shows the server message as a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.util.ToastUtils;

class LiveStreamLoadCallback extends ApiCallback<LiveStream> {
    final RePlayFragment fragment;

    LiveStreamLoadCallback(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<LiveStream> response) {
        // A missing response or result returns early, so the user info isn't updated and the
        // player isn't started.
        if (response == null || response.getResult() == null) {
            return;
        }
        fragment.liveStream = response.getResult();
        fragment.updateUserInfo(fragment.liveStream.getUser());
        fragment.startPlayer();
    }

    @Override
    protected void onRequestFail(ApiResponse<LiveStream> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
