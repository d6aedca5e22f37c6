package com.vellalia.app.fragments;

import com.vellalia.app.widget.GenderPickerDialog;

class GenderPickerCallback implements GenderPickerDialog.Callback{

    final ProfileItemClickListener parent;

    GenderPickerCallback(ProfileItemClickListener parent){
        this.parent = parent;
    }

    /**
     * Saves under the key "user.new.gender" with the shown text and picked value.
     */
    public void onPick(String value, String text) {
        parent.fragment.saveProfileField("user.new.gender", text, value);
    }
}
