/*
 * Handles the server's answer to a phone verification code: on success it opens the screen that
 * finishes binding and closes this one; on failure it shows the server message; either way it ends
 * the fragment's loading state.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.ToastUtils;

class VerifyCodeCheckCallback extends ApiCallback<Result>{

    /**
     * The phone and code are kept from the request so they can be passed to the next screen.
     */
    final BindPhoneFragment fragment;
    final String phone;
    final String code;

    VerifyCodeCheckCallback(BindPhoneFragment fragment, String phone, String code){
        this.fragment = fragment;
        this.phone = phone;
        this.code = code;
    }

    protected void onSuccess(ApiResponse<Result> response) {
        // The next screen gets the rebind flag, phone and code before this activity closes.
        FinishBindPhoneFragment.start(fragment.getActivity(), fragment.rebind, phone, code);
        fragment.getActivity().finish();
    }

    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Appending an empty string shows a null message as the text "null".
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");

    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // The loading indicator is dismissed here, not in onSuccess or onRequestFail.
        fragment.dismissLoading();
    }
}
