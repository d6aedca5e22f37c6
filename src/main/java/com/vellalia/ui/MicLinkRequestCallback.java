/*
 * Handles the reply to a mic link request: success marks the link active, swaps the button to its
 * linked image, queues message 2 on the activity's handler with no delay and confirms with a
 * toast; failure shows the server's message.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.MicLink;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class MicLinkRequestCallback extends ApiCallback<MicLink> {
    MicLinkRequestCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<MicLink> apiResponse) {
        activity.micLinkButton.setImageResource(R.drawable.gav_mic_linked);
        activity.micLinkActive = true;
        activity.handler.sendEmptyMessage(2);
        ToastUtils.showToast(AppContext.getAppContext(), R.string.request_mic_link_succ);
    }

    @Override
    protected void onRequestFail(ApiResponse<MicLink> apiResponse) {
        super.onRequestFail(apiResponse);
        ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage() + "");
    }
}
