/*
 * After a successful unfollow it updates the stream user locally and redraws the follow state. A
 * failed request shows the server message as a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class UnfollowCallback extends ApiCallback<String> {
    final RePlayFragment fragment;

    UnfollowCallback(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<String> response) {
        // The count is adjusted on the local object, e.g. 10 becomes 9, instead of being fetched
        // again.
        fragment.liveStream.getUser().setFollower_count(fragment.liveStream.getUser().getFollower_count() - 1);
        fragment.liveStream.getUser().setIs_follow(false);
        fragment.updateFollowState(fragment.liveStream.getUser());
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage());
    }
}
