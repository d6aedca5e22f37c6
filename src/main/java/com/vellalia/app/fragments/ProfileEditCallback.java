/*
 * Applies the outcome of one profile field edit. The fragment, the text to show and the preference
 * key and value are fixed when the callback is built. onSuccess either commits all of them and
 * sets the class-wide userUpdated flag, or shows only a failure toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class ProfileEditCallback extends ApiCallback<User>{

    final ProfileEditFragment fragment;
    /**
     * Shown in exitView once the edit succeeds.
     */
    final String text;
    /**
     * Preference key and value saved together on success.
     */
    final String key;
    final String value;

    ProfileEditCallback(ProfileEditFragment fragment,
                       String text, String key, String value){
        this.fragment = fragment;
        this.text = text;
        this.key = key;
        this.value = value;
    }

    protected void onSuccess(ApiResponse<User> response) {
        // Only on isSuccess are the user, the shared userUpdated flag, the shown text and the
        // stored key and value updated together.
        if (response != null && response.isSuccess()) {
            fragment.user = response.getResult();
            ProfileEditFragment.userUpdated = true;
            fragment.exitView.setText(text);
            PreferenceService.getInstance().saveString(key, value);
            ToastUtils.showToast(fragment.getActivity(),
                    fragment.getString(R.string.app_edit_scuss));
        } else {
            // Also reached when onSuccess gets a null response or one whose isSuccess is false.
            ToastUtils.showToast(fragment.getActivity(),
                    fragment.getString(R.string.app_edit_faile));
        }
    }
}
