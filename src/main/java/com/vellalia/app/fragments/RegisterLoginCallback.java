/*
 * Handles the login reply after registration. On success it logs the returned user in through
 * AuthManager, starts MainActivity and finishes the current activity. On failure it toasts the
 * server's message, and onRequestFinished hides the fragment's loading indicator.
 */
package com.vellalia.app.fragments;

import android.content.Intent;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.ui.MainActivity;
import com.vellalia.util.ToastUtils;

/*package*/ class RegisterLoginCallback extends ApiCallback<User> {
    final FinishRegisterFragment fragment;

    RegisterLoginCallback(FinishRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<User> rawData) {
        // The user is logged in before MainActivity is started, so the login state is already
        // stored when the new screen opens.
        AuthManager.getInstance().login(rawData.getResult());
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<User> errResult) {
        super.onRequestFail(errResult);
        ToastUtils.showToast(AppContext.getAppContext(),
                "" + errResult.getMessage());
    }

    @Override
    public void onRequestFinished() {
        // The base class's finish handling runs first, then the loading dialog that the fragment
        // showed is dismissed.
        super.onRequestFinished();
        fragment.dismissLoading();
    }
}
