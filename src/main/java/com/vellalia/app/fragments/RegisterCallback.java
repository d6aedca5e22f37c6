/*
 * Completes the first step of registration. On success it opens the finishing step with the mode
 * flag and the entered username and password, then closes the current activity. On failure it
 * shows the server message, and when the request finishes it hides the loading indicator.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.ToastUtils;

class RegisterCallback extends ApiCallback<Result> {
    final RegisterFragment fragment;
    final String username;
    final String password;

    RegisterCallback(RegisterFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        // Passes the mode (sign-up or password reset), the checked phone and its image code to
        // the finishing step.
        FinishRegisterFragment.start(fragment.getActivity(), fragment.isRegister, username, password);
        // The finishing step is started before this activity is finished, which takes the current
        // screen off the back stack.
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }

    @Override
    public void onRequestFinished() {
        // The superclass runs first, then the fragment's loading view is dismissed.
        super.onRequestFinished();
        fragment.dismissLoading();
    }
}
