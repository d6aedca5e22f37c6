/*
 * Finishes a Qiniu upload of a bank card image: on success it records the token's save key as the
 * front or back image URL, chosen by fragment.isFront, then ends loading and shows a success
 * toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

class QiniuUploadCompletionHandler implements UpCompletionHandler {

    final EditBankCardfragment fragment;
    final UploadQiniuTokenInfo tokenInfo;

    QiniuUploadCompletionHandler(EditBankCardfragment fragment, UploadQiniuTokenInfo tokenInfo) {
        this.fragment = fragment;
        this.tokenInfo = tokenInfo;
    }

    @Override
    public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
        // A null or non-OK ResponseInfo leaves frontUrl and backUrl unchanged and shows no toast.
        if (info == null || !info.isOK()) {
            fragment.dismissLoading();
            return;
        }
        // isFront is read when the upload completes, not when it was started.
        if (fragment.isFront) {
            fragment.frontUrl = tokenInfo.getSaveKey();
        } else {
            fragment.backUrl = tokenInfo.getSaveKey();
        }
        fragment.dismissLoading();
        ToastUtils.showToast(AppContext.getAppContext(), R.string.upload_success);
    }
}
