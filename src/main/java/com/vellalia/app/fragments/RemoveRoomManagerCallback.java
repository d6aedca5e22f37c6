/*
 * Handles the server reply to removing a room manager. On success it shows a toast, removes the
 * user from the fragment's adapter and redraws the list. On failure it runs the base handling
 * first and then toasts the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class RemoveRoomManagerCallback extends ApiCallback<Result> {
    private final RoomManagerSetFragment fragment;
    private final User user;

    RemoveRoomManagerCallback(RoomManagerSetFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.remove_succ);
        // Unlike AddRoomManagerCallback, no onRefresh follows, so the list changes only locally.
        fragment.createAdapter().removeItme(this.user);
        fragment.createAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
