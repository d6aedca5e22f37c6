/*
 * Passes the gender chosen in the popup to the profile edit fragment, together with the key
 * user.new.gender and the chosen name and value.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.GenderPopupWindow;

class GenderPickerCallback implements GenderPopupWindow.GenderSelectListener{

    final ProfileItemClickListener parent;

    GenderPickerCallback(ProfileItemClickListener parent){
        this.parent = parent;
    }

    public void onGenderSelected(String name, String gender) {
        parent.fragment.editGender(name, gender, "user.new.gender");
    }
}
