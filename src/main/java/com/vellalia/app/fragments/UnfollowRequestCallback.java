/*
 * Counterpart of the follow callback. On success the stream user's follower count drops by one and
 * the follow flag is cleared before the follow button is redrawn. On failure the server message is
 * shown.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class UnfollowRequestCallback extends ApiCallback<String> {
    private final LiveViewingDetailFragment owner;

    UnfollowRequestCallback(LiveViewingDetailFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<String> result) {
        // 成功后回显数据
        owner.liveStream.getUser().setFollower_count(owner.liveStream.getUser().getFollower_count() - 1);
        owner.liveStream.getUser().setIs_follow(false);

        owner.updateFollowButton();
    }

    @Override
    protected void onRequestFail(ApiResponse<String> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage());
    }
}
