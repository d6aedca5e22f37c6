/*
 * Handles the reply to a request for a Qiniu upload token for the local cover image at path. On a
 * successful response it hands the file and token to the activity's uploadToQiniu, or, if the file
 * no longer exists, dismisses progress and toasts file_not_exist. A failed request dismisses
 * progress before the base class handles it.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

import java.io.File;

class CoverUploadTokenCallback extends ApiCallback<UploadQiniuTokenInfo> {
    final LivingActivity activity;
    final String path;

    CoverUploadTokenCallback(LivingActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void onSuccess(ApiResponse<UploadQiniuTokenInfo> response) {

        // The upload starts only when the response itself also reports success.
        if (response.isSuccess()) {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                activity.uploadToQiniu(imageFile, response.getResult());
            } else {
                activity.dismissProgress();
                ToastUtils.showToast(AppContext.getAppContext(), R.string.file_not_exist);
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<UploadQiniuTokenInfo> response) {
        activity.dismissProgress();
        super.onRequestFail(response);
    }
}
