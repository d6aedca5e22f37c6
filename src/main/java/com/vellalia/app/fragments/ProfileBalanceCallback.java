/*
 * Stores the user's two balances from a balance answer and refreshes the profile. onSuccess saves
 * the balance and the wsb balance to preferences, writes the wsb balance into the gift view, then
 * calls showUserInfo. The fail and finished overrides only defer to the base class.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;

class ProfileBalanceCallback extends ApiCallback<UserBalance>{

    final ProfileFragment fragment;

    ProfileBalanceCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Expects a non-null response carrying a non-null result.
     */
    protected void onSuccess(ApiResponse<UserBalance> response) {
        // Both balances are narrowed to float for storage; the gift view shows the wsb balance
        // unconverted before the user info refreshes.
        PreferenceService.getInstance().saveBalance(
                (float) response.getResult().getBalance());
        PreferenceService.getInstance().setWsbBalance(
                (float) response.getResult().getWsb_balance());
        fragment.giftView.setText("" + response.getResult().getWsb_balance());
        fragment.showUserInfo();
    }

    @Override
    protected void onRequestFail(ApiResponse<UserBalance> response) {
        super.onRequestFail(response);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
    }
}
