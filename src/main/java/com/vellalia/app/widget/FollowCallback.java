/*
 * Completes a follow request for the user shown in the follow dialog. On success it marks that
 * user as followed and redraws the follow state; on failure it shows the server message in a
 * toast.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class FollowCallback extends ApiCallback<String> {
    final UserFollowDialog owner;

    FollowCallback(final UserFollowDialog dialog) {
        owner = dialog;
    }

    @Override
    protected void onSuccess(ApiResponse<String> data) {
        owner.user.setIs_follow(true);
        owner.refreshFollowState();
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getInstance(), response.getMessage());
    }
}
