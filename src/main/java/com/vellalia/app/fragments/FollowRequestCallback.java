/*
 * Callback for a follow request on the detail fragment. On success it updates the stream user
 * locally, adding one to the follower count and marking them as followed, then redraws the follow
 * button. On failure it shows the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class FollowRequestCallback extends ApiCallback<String> {
    private final LiveViewingDetailFragment owner;

    FollowRequestCallback(LiveViewingDetailFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<String> response) {
        // 成功后需要刷新粉丝数
        owner.liveStream.getUser().setFollower_count(owner.liveStream.getUser().getFollower_count() + 1);
        owner.liveStream.getUser().setIs_follow(true);
        owner.updateFollowButton();
    }


    @Override
    protected void onRequestFail(ApiResponse<String> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage());
    }
}
