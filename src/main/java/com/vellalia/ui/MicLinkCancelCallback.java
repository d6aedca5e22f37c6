/*
 * Handles the reply to cancelling a mic link: success clears the active flag and sets the button
 * back to its plain mic link image, while a failure leaves both as they were.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.MicLink;
import com.vellalia.recorder.R;

class MicLinkCancelCallback extends ApiCallback<MicLink> {
    MicLinkCancelCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<MicLink> apiResponse) {
        activity.micLinkActive = false;
        activity.micLinkButton.setImageResource(R.drawable.gav_mic_link);
    }

    @Override
    protected void onRequestFail(ApiResponse<MicLink> apiResponse) {
        super.onRequestFail(apiResponse);
    }
}
