/*
 * After the server confirms an unblock, removes that user from the fragment's list adapter,
 * refreshes the list and shows a success toast; failure shows the server message and leaves the
 * list as is.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class UnblockUserCallback extends ApiCallback<Result> {

    final ChatForbidSetFragment fragment;
    final User user;

    UnblockUserCallback(ChatForbidSetFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        // createAdapter is called for both steps, so removal and refresh reach the shown list only
        // if it returns the same adapter each time.
        fragment.createAdapter().removeItme(user);
        fragment.createAdapter().notifyDataSetChanged();
        ToastUtils.showToast(AppContext.getAppContext(), R.string.unblock_user_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");
    }
}
