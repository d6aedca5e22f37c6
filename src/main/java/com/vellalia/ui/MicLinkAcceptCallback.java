/*
 * Handles the reply to accepting a mic link request: on success the link captured when the
 * callback was made becomes the activity's current mic link; on failure the server's message is
 * shown.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.MicLink;
import com.vellalia.util.Logger;
import com.vellalia.util.ToastUtils;

class MicLinkAcceptCallback extends ApiCallback<MicLink> {
    MicLinkAcceptCallback(AVActivity avActivity, MicLink micLink) {
        this.activity = avActivity;
        this.link = micLink;
    }

    final AVActivity activity;
    final MicLink link;

    @Override
    protected void onSuccess(ApiResponse<MicLink> apiResponse) {
        Logger.logError(AVActivity.TAG, "accept mic link");
        // The stored link is the one passed to the constructor, not the one in the response, which
        // is not read.
        activity.currentMicLink = link;
    }

    @Override
    protected void onRequestFail(ApiResponse<MicLink> apiResponse) {
        super.onRequestFail(apiResponse);
        ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage() + "");
    }
}
