/*
 * Handles the new-user reward. On success the reward count is saved as the balance, the coin text
 * is refreshed, and a gift dialog shows the count. On failure the server message is toasted.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.NewUserRewardRep;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class NewUserRewardCallback extends ApiCallback<NewUserRewardRep> {
    private final LiveViewingDanmuFragment owner;

    NewUserRewardCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<NewUserRewardRep> result) {
        // The count is made into text for the dialog before it is saved as a float.
        String coin = result.getResult().getCount() + "";
        PreferenceService.getInstance().saveBalance((float) result.getResult().getCount());
        owner.updateCoinText();
        owner.showGiftDialog(coin);
    }

    @Override
    protected void onRequestFail(ApiResponse<NewUserRewardRep> responseResult) {
        super.onRequestFail(responseResult);
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
