/*
 * Handles a Result reply about a room cover described by an UploadQiniuTokenInfo. Success toasts,
 * saves the cover URL in preferences and checks the activity's cover box; failure toasts the
 * server message; onRequestFinished dismisses the activity's progress.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class CoverUploadCallback extends ApiCallback<Result> {
    final UploadQiniuTokenInfo info;
    final LivingActivity activity;

    CoverUploadCallback(LivingActivity activity, UploadQiniuTokenInfo info) {
        super();
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.cover_upload_success);
        // The stored URL is baseURL and saveKey joined directly, e.g. "base/" and "k.jpg" give
        // "base/k.jpg", with no separator added.
        PreferenceService.getInstance().setRoomCover(info.getBaseURL() + info.getSaveKey());
        activity.coverCheck.setChecked(true);
    }

    @Override
    public void onRequestFinished() {
        // The base class's finishing step runs first, then the progress is dismissed.
        super.onRequestFinished();
        activity.dismissProgress();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Appending "" turns a null message into the text "null" rather than passing null.
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
