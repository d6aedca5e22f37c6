/*
 * Completion handler for the Qiniu cover upload: when respInfo reports OK it asks the activity to
 * confirm the cover with the same token info, otherwise it toasts upload_fail.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadCompletionHandler implements UpCompletionHandler {
    final LivingActivity activity;
    final UploadQiniuTokenInfo info;

    QiniuUploadCompletionHandler(LivingActivity activity, UploadQiniuTokenInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
        if (respInfo.isOK()) {
            activity.confirmCover(info);

        } else {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.upload_fail);
        }
    }
}
