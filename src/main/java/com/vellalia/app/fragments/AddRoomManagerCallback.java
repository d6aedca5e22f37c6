/*
 * Handles the server reply to adding a room manager. On success it shows a toast, appends the user
 * to the fragment's list adapter, redraws the list and calls onRefresh. On failure it runs the
 * base handling first and then toasts the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class AddRoomManagerCallback extends ApiCallback<Result> {
    private final RoomManagerSetFragment fragment;
    private final User user;

    AddRoomManagerCallback(RoomManagerSetFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.add_succ);
        // The user appended is the one given to the constructor, not anything read from the
        // response.
        fragment.createAdapter().addItem(this.user);
        fragment.createAdapter().notifyDataSetChanged();
        fragment.onRefresh();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
