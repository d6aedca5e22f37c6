/*
 * Runs after the avatar file upload ends. If the upload did not succeed or the fragment is
 * detached, it shows a timeout toast and hides progress. Otherwise it sends an edit-profile
 * request with the username, the token's save key as the new avatar and the pending gender, and
 * hands the result to AvatarUpdateCallback.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.api.request.EditProfileRequest;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class AvatarUploadCompletionHandler implements UpCompletionHandler{

    final AvatarTokenCallback parent;
    final UploadQiniuTokenInfo tokenInfo;

    AvatarUploadCompletionHandler(AvatarTokenCallback parent, UploadQiniuTokenInfo tokenInfo){
        this.parent = parent;
        this.tokenInfo = tokenInfo;
    }

    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The upload key is recorded on the fragment before any check, so it is set even when the
        // upload failed.
        parent.fragment.setGenderPending(key);
        // A null info counts as a failure, as does a fragment with no activity, because the
        // request below needs that activity.
        if (null == parent.fragment.getActivity() ||
                !(null != info && info.isOK())) {
            ToastUtils.showToast(AppContext.getAppContext(),
                    R.string.upload_time_out);// 提示超时
            parent.fragment.hideProgress();
            return;
        }
        new EditProfileRequest(parent.fragment.getActivity(),
                                parent.fragment.getLoaderManager(),
                                CommonUtils.generateLoaderId(),
                                new AvatarUpdateCallback(this))
                .editProfile(parent.fragment.user.getUsername(),
                        tokenInfo.getSaveKey(),
                        Integer.valueOf(parent.fragment.user.getNew_gender()));
    }
}
