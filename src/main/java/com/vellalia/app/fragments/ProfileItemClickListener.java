/*
 * Handles taps on rows of the profile edit screen. The row whose label equals the fixed gender
 * text opens a gender popup centred on the root view, preselected with the row's current value.
 * Every other row opens the fragment's edit popup for its field, and after a save
 * ProfileUpdateCallback reloads the user.
 */
package com.vellalia.app.fragments;

import android.view.Gravity;
import android.view.View;

import com.vellalia.app.widget.GenderPopupWindow;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;

class ProfileItemClickListener implements View.OnClickListener{

    final ProfileEditFragment fragment;
    final ProfileItem item;

    ProfileItemClickListener(ProfileEditFragment fragment, ProfileItem item){
        this.fragment = fragment;
        this.item = item;
    }

    public void onClick(View view) {
        // exitView is set before the branch, so both popups work on the tapped row's content view.
        fragment.exitView = item.getContent();
        String text = item.getName().getText().toString().trim();
        if (text.equals("性别")) {
            GenderPopupWindow dialog = new GenderPopupWindow(
                    fragment.getActivity());
            dialog.setSelectedGender(fragment.exitView.getText()
                    .toString());
            dialog.setListener(new GenderPickerCallback(this));

            dialog.showAtLocation((View) fragment.getActivity()
                            .findViewById(R.id.root), Gravity.CENTER, 0,
                    0);
        } else {
            // A valid tag names the field. Without one, the field name is taken from the content
            // view's hint and the edit is flagged as gender.
            String field = (String) view.getTag();
            boolean isGender = false;
            if (StringUtils.isValid(field)) {
                isGender = false;
            } else {
                isGender = true;
                field = fragment.exitView.getHint().toString();
            }

            fragment.avatarUploader.setEditItem(text, field, isGender);
            fragment.avatarUploader.show(view);
            fragment.avatarUploader.setListener(new ProfileUpdateCallback(this));
        }
    }
}
