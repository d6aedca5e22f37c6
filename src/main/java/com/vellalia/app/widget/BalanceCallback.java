/*
 * Handles the result of a balance request made while a verify-code dialog may be open. On success
 * it closes that dialog, stores the new balance, reports the reward count in a toast, and resets
 * the owner's watch-time icon and play state. On failure it shows the server message.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.BalanceRep;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class BalanceCallback extends ApiCallback<BalanceRep> {
    final LiveMediaPlayView owner;
    final VerifyCodeDialog dialog;

    BalanceCallback(LiveMediaPlayView owner, VerifyCodeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    protected void onSuccess(ApiResponse<BalanceRep> response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        PreferenceService.getInstance().saveBalance((float) response.getResult().getBalance());
        ToastUtils.showToast(
                AppContext.getInstance(),
                String.format(owner.getContext().getString(R.string.get_watch_reward_count), response.getResult().getReward_count() + "")
        );

        owner.watchTimeIcon.setImageResource(R.drawable.fullscreen_watch_time_icon);
        // Sets playState to -1, a value apart from the 0 that WatchingTimeCallback treats as no
        // watch time left.
        owner.playState = -1;
    }

    @Override
    protected void onRequestFail(ApiResponse<BalanceRep> response) {
        super.onRequestFail(response);
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to the toast.
        ToastUtils.showToast(AppContext.getInstance(), response.getMessage() + "");
    }
}
