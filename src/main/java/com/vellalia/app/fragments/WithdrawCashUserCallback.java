/*
 * Handles the withdrawal request's response, which carries the updated user: success saves that
 * user's balances through PreferenceService, shows the cash balance on balanceText and shows a
 * success toast; failure shows the server message, and onRequestFinished calls dismissLoading.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class WithdrawCashUserCallback extends ApiCallback<User> {

    final WithdrawCashFragment fragment;

    WithdrawCashUserCallback(WithdrawCashFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<User> response) {
        PreferenceService.getInstance().saveBalances(response.getResult());
        // The (int) cast truncates toward zero before display, so a balance of 12.75 would show as
        // "12".
        fragment.balanceText.setText((int)response.getResult().getCny_balance()+"");
        ToastUtils.showToast(AppContext.getAppContext(), R.string.apply_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<User> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        fragment.dismissLoading();
    }
}
