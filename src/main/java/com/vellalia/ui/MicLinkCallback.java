/*
 * Calls exitRoom when the mic link request finishes, from onRequestFinished rather than from
 * onSuccess or onRequestFail, which add nothing to the base handling and leave the response body
 * unread.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.MicLink;

class MicLinkCallback extends ApiCallback<MicLink> {
    MicLinkCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<MicLink> apiResponse) {
    }

    @Override
    protected void onRequestFail(ApiResponse<MicLink> apiResponse) {
        super.onRequestFail(apiResponse);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        activity.exitRoom();
    }
}
