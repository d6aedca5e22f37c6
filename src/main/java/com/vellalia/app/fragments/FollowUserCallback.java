/*
 * Applies a confirmed follow from the replay screen to the streamer's user object held by
 * RePlayFragment, to the follower count label and to the follow state view. A failure only shows
 * the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class FollowUserCallback extends ApiCallback<String>{

    final RePlayFragment fragment;

    FollowUserCallback(RePlayFragment fragment){
        this.fragment = fragment;
    }

    protected void onSuccess(ApiResponse<String> response) {
        // After the server confirms, the follow flag is set and the count rises by one, e.g. 10
        // becomes 11, then the views refresh.
        fragment.liveStream.getUser().setIs_follow(true);
        fragment.liveStream.getUser().setFollower_count(
                fragment.liveStream.getUser().getFollower_count() + 1);
        fragment.followerCountText.setText(""
                + fragment.liveStream.getUser().getFollower_count());
        // updateFollowState gets the same user object whose flag was just set, so it draws the new
        // state.
        fragment.updateFollowState(fragment.liveStream.getUser());
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        // Appending an empty string turns a null message into the text "null".
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()
                + "");
    }
}
