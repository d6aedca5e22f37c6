/*
 * After a charge, receives the refreshed user balance, stores it through PreferenceService and
 * closes the hosting activity; failure shows the server message, and onRequestFinished calls
 * dismissLoading.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class ChargeBalanceCallback extends ApiCallback<UserBalance> {

    final ChargeFragment fragment;

    ChargeBalanceCallback(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<UserBalance> response) {
        PreferenceService.getInstance().saveBalance((float)response.getResult().getBalance());
        // The screen closes only when the balance fetch succeeds; on failure the activity stays
        // open with the toast.
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<UserBalance> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(fragment.getActivity(), response.getMessage() + "");
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        fragment.dismissLoading();
    }

}
