/*
 * Handles a UserBalance reply for AVActivity: a non-null result is saved, shown in the coin view
 * and confirmed with a send_gift_succ toast; a failed request toasts the server message.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class UserBalanceCallback extends ApiCallback<UserBalance> {
    final AVActivity activity;

    UserBalanceCallback(AVActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<UserBalance> response) {
        // A null response or result returns early, so the balance and coin view stay unchanged and
        // no toast appears.
        if (response == null
                || response.getResult() == null) {
            return;
        }
        PreferenceService.getInstance().saveBalance((float) response.getResult().getBalance());
        // The coin view reads the balance from the user loaded from PreferenceService, not from
        // the reply, and truncates it, e.g. 12.9 shows "12".
        activity.coinView.setText((int) PreferenceService.getInstance().loadUser().getBalance() + "");
        ToastUtils.showToast(AppContext.getAppContext(), R.string.send_gift_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<UserBalance> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
