/*
 * Handles the reply to an avatar upload-token request for ProfileEditFragment. On a successful
 * reply it checks that the picture at filePath still exists and, if so, uploads it through the
 * shared Qiniu upload manager, handing the outcome to AvatarUploadCompletionHandler. A missing
 * file or a failed request hides the fragment's progress indicator.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.storage.UploadManager;
import com.vellalia.app.service.upload.UploadInitializer;

import java.io.File;

class AvatarTokenCallback extends ApiCallback<UploadQiniuTokenInfo>{

    final ProfileEditFragment fragment;
    final String filePath;

    AvatarTokenCallback(ProfileEditFragment fragment, String filePath){
        this.fragment = fragment;
        this.filePath = filePath;
    }

    protected void onSuccess(ApiResponse<UploadQiniuTokenInfo> response) {
        if (response.isSuccess()) {
            File avatarPath = new File(filePath);
            // Without the file there is nothing to upload, so progress ends here with a toast.
            if (avatarPath.exists()) {
                uploadAvatar(avatarPath, response.getResult());
            } else {
                fragment.hideProgress();
                ToastUtils.showToast(AppContext.getAppContext(),
                        R.string.file_not_exist);
            }
        }
    }

    private void uploadAvatar(File file, UploadQiniuTokenInfo tokenInfo){
        UploadManager uploadManager = UploadInitializer.getUploader();
        // The reply supplies both the storage key and the upload token; the trailing null passes
        // no extra upload options.
        uploadManager.put(file,
                tokenInfo.getSaveKey(),
                tokenInfo.getUpToken(),
                new AvatarUploadCompletionHandler(this, tokenInfo), null);
    }

    /**
     * Hides the progress first, so the spinner stops on a failed token request too.
     */
    @Override
    protected void onRequestFail(ApiResponse<UploadQiniuTokenInfo> response) {
        fragment.hideProgress();
        super.onRequestFail(response);
    }
}
