/*
 * After a successful profile request, writes the follower count from the result into the owning
 * FollowView2's followerCountView, or skips the update when that view is null. A failure runs only
 * the base ApiCallback handling.
 */
package com.vellalia.app.widget;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ProfileInfo;

class FollowerCountCallback extends ApiCallback<ProfileInfo> {

    final FollowView2 owner;

    FollowerCountCallback(FollowView2 followView2) {
        owner = followView2;
    }

    @Override
    protected void onSuccess(ApiResponse<ProfileInfo> resp) {
        if (owner.followerCountView != null) {
            owner.followerCountView.setText(resp.getResult().getFollower_count()+"");
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<ProfileInfo> resp) {
        super.onRequestFail(resp);
    }
}
