package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The finish button of the sign-up screen is clickable only while both the phone and the image
 * code are filled in.
 */
class RegisterTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterTextWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(fragment.phoneEdit.getText().toString().trim())
                || TextUtils.isEmpty(fragment.codeEdit.getText().toString().trim())) {
            fragment.disableFinishButton();
        } else {
            fragment.enableFinishButton();
        }
    }
}
