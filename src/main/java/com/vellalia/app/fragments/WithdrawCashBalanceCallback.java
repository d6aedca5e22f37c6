/*
 * Passes the fetched balance result to the fragment's updateBalance on success; on failure it
 * shows the server message as a toast, with +"" turning a null message into the text "null".
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.BalanceCny;
import com.vellalia.util.ToastUtils;

class WithdrawCashBalanceCallback extends ApiCallback<BalanceCny> {

    final WithdrawCashFragment fragment;

    WithdrawCashBalanceCallback(WithdrawCashFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<BalanceCny> response) {
        fragment.updateBalance(response.getResult());
    }

    @Override
    protected void onRequestFail(ApiResponse<BalanceCny> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
    
}
