/*
 * Callback for sending a chat message; success needs no action. On failure the text that was sent
 * is put back into the owner's input box so it can be resent, and the server message is toasted if
 * a response exists.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.ToastUtils;

class SendMessageCallback extends ApiCallback<Result> {
    private final LiveViewingDanmuFragment owner;
    private final String message;             //发送失败后使用

    SendMessageCallback(LiveViewingDanmuFragment ref, String msg) {
        owner = ref;
        message = msg;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> result) {

    }

    @Override
    protected void onRequestFail(ApiResponse<Result> responseResult) {
        super.onRequestFail(responseResult);
        // A null message would appear here as the text "null".
        owner.inputEdit.setText(message + "");
        if (responseResult != null) {
            ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
        }
    }
}
