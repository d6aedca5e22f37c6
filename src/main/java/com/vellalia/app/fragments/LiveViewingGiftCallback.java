/*
 * Handles the reply to sending a gift. On success it shows a confirmation toast, saves the
 * returned balance to preferences and asks the player view to update its balance. On failure it
 * toasts the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LiveViewingGiftCallback extends ApiCallback<UserBalance> {

    final LiveViewingFragment fragment;

    LiveViewingGiftCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<UserBalance> response) {
        // Both the response and its result must be present; otherwise success passes silently with
        // no toast or balance change.
        if (response != null && response.getResult() != null) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.send_gift_succ);
            // The balance is cast to float and stored before the player view is asked to update.
            PreferenceService.getInstance().saveBalance((float) response.getResult().getBalance());
            fragment.mediaPlayView.updateBalance();
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<UserBalance> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(fragment.getActivity(), response.getMessage() + "");
    }
}
