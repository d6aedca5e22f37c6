/*
 * Handles the reply to a wsb exchange. On success it saves the returned user's balances, toasts
 * success and shows the new wsb balance in the fragment. On failure it toasts the server's
 * message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/*package*/ class WsbExchangeCallback extends ApiCallback<User> {
    final GiftExchangeFragment fragment;

    WsbExchangeCallback(GiftExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<User> rawData) {
        PreferenceService.getInstance().saveBalances(rawData.getResult());
        ToastUtils.showToast(AppContext.getAppContext(),
                R.string.exchange_succ);
        // Same int cast and field as GiftExchangeLoadCallback, so the shown count follows the most
        // recent reply.
        fragment.ownedGiftCount = (int) rawData.getResult().getWsb_balance();
        fragment.cynCountText.setText("" + fragment.ownedGiftCount);
    }

    @Override
    protected void onRequestFail(ApiResponse<User> errResult) {
        super.onRequestFail(errResult);
        ToastUtils.showToast(AppContext.getAppContext(),
                "" + errResult.getMessage());
    }
}
