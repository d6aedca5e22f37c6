/*
 * Handles the result of a follow request made from the notification list, using the fragment for
 * both the toast and the reload.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.util.ToastUtils;

class FollowBackCallback extends ApiCallback<String>{

    final NotifyListFragment fragment;

    FollowBackCallback(NotifyListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Refreshes the list after a successful follow; a failure only shows the server message.
     */
    protected void onSuccess(ApiResponse<String> response) {
        // On success, the follow is confirmed with a fixed message and then the whole list is
        // reloaded through the fragment.
        ToastUtils.showToast(fragment.getActivity(), "关注成功");
        fragment.onRefresh();
    }

    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        // Here the message is passed without appending an empty string.
        ToastUtils.showToast(fragment.getActivity(), response.getMessage());
    }
}
