/*
 * After the edit popup reports a save, this reloads the user from preferences rather than using
 * the user passed in, then rebinds the profile edit rows so they show the stored values.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.EditValuePopupWindow;

class ProfileUpdateCallback implements EditValuePopupWindow.EditSuccessListener{

    final ProfileItemClickListener parent;

    ProfileUpdateCallback(ProfileItemClickListener parent){
        this.parent = parent;
    }

    public void onEditSuccess(User user) {
        parent.fragment.user = PreferenceService.getInstance()
                .loadUser();
        parent.fragment.bindItems();
    }
}
