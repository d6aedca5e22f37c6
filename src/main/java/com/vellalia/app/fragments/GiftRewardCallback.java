/*
 * Handles the response to sending a gift. On success it saves the returned balance, shows it in
 * the coin text as a whole number, and toasts success unless the stream status is "connected". On
 * failure it toasts the server message from the activity.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class GiftRewardCallback extends ApiCallback<UserBalance> {
    private final LiveViewingDanmuFragment owner;

    GiftRewardCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<UserBalance> response) {
        if (response != null && response.getResult() != null) {
            PreferenceService.getInstance().saveBalance((float) response.getResult().getBalance());

            // The balance is read back from preferences and cast to int, so 12.7 shows as "12".
            owner.coinText.setText("" + (int) PreferenceService.getInstance().loadUser().getBalance());

            // 直播状态不是 connected 时才提示送礼成功
             if (!"connected".equals(owner.liveStream.getStatus())) {
                 ToastUtils.showToast(AppContext.getAppContext(), R.string.send_gift_succ);
             }
        }

    }

    @Override
    protected void onRequestFail(ApiResponse<UserBalance> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(owner.getActivity(), responseResult.getMessage()+"");
    }
}
