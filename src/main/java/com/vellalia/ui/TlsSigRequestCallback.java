/*
 * Handles the reply to a TLS signature request: a non-empty signature is used to connect the IM
 * service for the current user and is then saved in preferences; a failure shows the server's
 * message.
 */
package com.vellalia.ui;

import android.text.TextUtils;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.TlsSig;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class TlsSigRequestCallback extends ApiCallback<TlsSig> {
    TlsSigRequestCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    protected void onSuccess(ApiResponse<TlsSig> apiResponse) {
        String userSig = apiResponse.getResult().getSig();
        // An empty or null signature skips both the IM connection and the saved value.
        if (TextUtils.isEmpty(userSig)) {
            ToastUtils.showToast(AppContext.getAppContext(), "");
        } else {
            // Connects first, then saves, using the signed-in user's uid.
            AppContext.getServiceManager().connectIm(AuthManager.getInstance().currentUser.getUid(), userSig);
            PreferenceService.getInstance().setTlsSig(userSig);
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<TlsSig> apiResponse) {
        super.onRequestFail(apiResponse);
        ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage() + "");
    }
}
