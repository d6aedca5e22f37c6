/*
 * Takes the stream loaded from the server and builds the viewing screen from it. The stream is
 * stored on the fragment first, where the broadcast receiver and the follow callbacks read it.
 * Then anchor info, the board, the pager and finally the player are set up.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.NetworkUtils;
import com.vellalia.util.ToastUtils;

class LiveViewingStreamCallback extends ApiCallback<LiveStream> {


    final LiveViewingFragment fragment;

    LiveViewingStreamCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<LiveStream> response) {
        // A null response or result leaves the screen unchanged.
        if (response == null || response.getResult() == null) {
            return;
        }
        fragment.liveStream = response.getResult();
        fragment.showAnchorInfo(fragment.liveStream);
        fragment.showBoardIfNeeded(fragment.liveStream);
        fragment.setupPager();

        // When not on Wi-Fi and the always-play setting is off, onSwipeIdle is called before the
        // player is set up.
        if (!NetworkUtils.isWifi() && !PreferenceService.getInstance().isVideoPlayingAlways()) {
            fragment.onSwipeIdle();
        }

        fragment.setupPlayer();
    }

    @Override
    protected void onRequestFail(ApiResponse<LiveStream> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(fragment.getActivity(), response.getMessage() + "");
    }
}
