/*
 * Handles the unfollow reply on the live viewing screen. On success it lowers the cached follower
 * count by one and clears the follow flag, then refreshes the view; on failure it toasts the
 * server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class LiveViewingUnfollowCallback extends ApiCallback<String> {


    final LiveViewingFragment fragment;

    LiveViewingUnfollowCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<String> response) {
        // Nothing is refetched: 11 followers become 10 from local data alone.
        fragment.liveStream.getUser().setFollower_count(fragment.liveStream.getUser().getFollower_count() - 1);
        fragment.liveStream.getUser().setIs_follow(false);
        fragment.updateFollowView();
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage());
    }
}
