/*
 * Applies the result of sending a gift from the replay screen. The new balance from the response
 * is saved to preferences, the fragment redraws it and a success toast shows. A failed request
 * toasts the server message instead.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UserBalance;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class SendGiftCallback extends ApiCallback<UserBalance>{

    final RePlayFragment fragment;

    SendGiftCallback(RePlayFragment fragment){
        this.fragment = fragment;
    }

    protected void onSuccess(ApiResponse<UserBalance> response) {
        // Balance is saved and updateBalance runs only when a result comes back; otherwise success is
        // silent.
        if (response != null && response.getResult() != null) {
            PreferenceService.getInstance().saveBalance(
                    (float) response.getResult().getBalance());
            fragment.updateBalance();
            ToastUtils.showToast(AppContext.getAppContext(),
                    R.string.send_gift_succ);
        }
    }

    protected void onRequestFail(ApiResponse<UserBalance> response) {
        super.onRequestFail(response);
        // A null message shows as the text "null", because it is concatenated with an empty
        // string.
        ToastUtils.showToast(fragment.getActivity(), response.getMessage() + "");
    }
}
