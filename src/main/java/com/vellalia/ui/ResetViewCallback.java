/*
 * Result callback for the live-room activity. On success it clears the current mic link and shows
 * the mic-link layout again; failure uses only the base ApiCallback handling.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;

class ResetViewCallback extends ApiCallback<Result>{
    final AVActivity activity;

    ResetViewCallback(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        activity.currentMicLink = null;
        activity.micLinkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
    }
}
