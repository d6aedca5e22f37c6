/*
 * Handles the reply to a profile edit. On success it saves the non-empty username and avatar to
 * preferences, shows a toast, hands the reloaded user to the popup's listener and dismisses the
 * popup. On failure it shows the response message in a toast.
 */
package com.vellalia.app.widget;

import android.text.TextUtils;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class EditProfileCallback extends ApiCallback<User>{

    final EditValuePopupWindow popup;
    final String username;
    final String avatar;

    EditProfileCallback(EditValuePopupWindow popup, String username, String avatar) {
        this.popup = popup;
        this.username = username;
        this.avatar = avatar;
    }

    @Override
    protected void onSuccess(ApiResponse<User> response) {
        // Empty values are skipped; the nickname flow passes an empty avatar, so only
        // user.username is written.
        if (!TextUtils.isEmpty(username)) {
            PreferenceService.getInstance().saveString("user.username", username);
        }

        if (!TextUtils.isEmpty(avatar)) {
            PreferenceService.getInstance().saveString("user.avatar", avatar);
        }

        ToastUtils.showToast(AppContext.getAppContext(), "修改成功");

        // 回调
        if (popup.listener != null) {
            // The user comes from loadUser after the saves above, so the listener receives the
            // newly stored values.
            popup.listener.onEditSuccess(PreferenceService.getInstance().loadUser());
        }
        // Dismissing also restores the window alpha through EditDismissListener.
        popup.dismiss();
    }

    @Override
    protected void onRequestFail(ApiResponse<User> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage());
    }
}
