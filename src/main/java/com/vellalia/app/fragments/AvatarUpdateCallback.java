/*
 * Finishes an avatar change after the edit-profile request. On success the returned avatar is
 * saved under user.avatar and a success toast shows; on failure the server message is toasted.
 * When the request finishes, the profile fragment's progress indicator is hidden.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class AvatarUpdateCallback extends ApiCallback<User>{

    final AvatarUploadCompletionHandler parent;

    AvatarUpdateCallback(AvatarUploadCompletionHandler parent){
        this.parent = parent;
    }

    protected void onSuccess(ApiResponse<User> response) {
        PreferenceService.getInstance().saveString(
                "user.avatar",
                response.getResult().getAvatar());
        ToastUtils.showToast(AppContext.getAppContext(),
                R.string.app_edit_scuss);// 提示保存成功
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // The fragment is reached through the upload handler and its token callback, so progress
        // is hidden here whether the request succeeded or failed.
        parent.parent.fragment.hideProgress();
    }

    @Override
    protected void onRequestFail(ApiResponse<User> response) {
        super.onRequestFail(response);
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null.
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()
                + "");
    }
}
