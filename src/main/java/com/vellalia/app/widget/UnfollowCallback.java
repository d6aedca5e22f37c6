/*
 * Completes an unfollow request for the user in the follow dialog. On success it clears that
 * user's follow flag and redraws the follow state; on failure it shows the server message.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class UnfollowCallback extends ApiCallback<String> {
    final UserFollowDialog owner;

    UnfollowCallback(final UserFollowDialog dialog) {
        owner = dialog;
    }

    @Override
    protected void onSuccess(ApiResponse<String> data) {
        owner.user.setIs_follow(false);
        owner.refreshFollowState();
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getInstance(), response.getMessage());
    }
}
