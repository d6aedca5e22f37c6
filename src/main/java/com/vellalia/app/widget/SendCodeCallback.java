/*
 * Handles the send-code request for an IdentifyCodeView. Success starts the countdown. Failure
 * shows the server message as a toast and resets the button. onRequestFinished makes the code
 * button clickable again.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.ToastUtils;

class SendCodeCallback extends ApiCallback<Result> {

    final IdentifyCodeView owner;

    SendCodeCallback(IdentifyCodeView codeView) {
        owner = codeView;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> resp) {
        owner.startCountdown();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> resp) {
        super.onRequestFail(resp);
        // Appending "" shows "null" text when the response has no message.
        ToastUtils.showToast(AppContext.getAppContext(), resp.getMessage() + "");
        owner.resetButton();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // The button becomes clickable again here whether the request succeeded or failed.
        owner.codeButton.setClickable(true);
    }
    
    
}
