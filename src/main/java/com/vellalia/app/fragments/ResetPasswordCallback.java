/*
 * Handles the password-reset reply for the registration fragment. Success toasts a confirmation
 * and finishes the host activity, and failure toasts the server's message. onRequestFinished then
 * dismisses the fragment's loading indicator.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/*package*/ class ResetPasswordCallback extends ApiCallback<Result> {
    final FinishRegisterFragment fragment;

    ResetPasswordCallback(FinishRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> rawData) {
        ToastUtils.showToast(AppContext.getAppContext(),
                R.string.reset_pwd_success);
        // getActivity() is not checked for null here, so the fragment is expected to still be
        // attached when the reply arrives.
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> errResult) {
        super.onRequestFail(errResult);
        ToastUtils.showToast(AppContext.getAppContext(),
                "" + errResult.getMessage());
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        fragment.dismissLoading();
    }
}
