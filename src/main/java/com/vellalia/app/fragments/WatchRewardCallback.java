/*
 * Handles claiming the watch-time reward. On success it saves the returned balance, refreshes the
 * coin text, resets the watch-time button to its plain icon, closes the verify-code dialog if it
 * is still showing, and toasts the reward count. Failures toast the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.BalanceRep;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.VerifyCodeDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class WatchRewardCallback extends ApiCallback<BalanceRep> {
    private final LiveViewingDanmuFragment owner;
    private final VerifyCodeDialog dialog;

    WatchRewardCallback(LiveViewingDanmuFragment ref, VerifyCodeDialog d) {
        owner = ref;
        dialog = d;
    }

    @Override
    protected void onSuccess(ApiResponse<BalanceRep> result) {
        PreferenceService.getInstance().saveBalance((float) result.getResult().getBalance());
        owner.updateCoinText();
        owner.watchTimeButton.setImageResource(R.drawable.watch_time_icon);
        owner.updateCoinText();
        // The dialog may be null or already closed, so both are checked before dismissing it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        ToastUtils.showToast(AppContext.getAppContext(), String.format(owner.getString(R.string.get_watch_reward_count), result.getResult().getReward_count() + ""));
        // -1 is not the 0 that WatchingTimeCallback treats as reward ready; its next success
        // overwrites this value.
        owner.watchStatus = -1;

    }

    @Override
    protected void onRequestFail(ApiResponse<BalanceRep> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
