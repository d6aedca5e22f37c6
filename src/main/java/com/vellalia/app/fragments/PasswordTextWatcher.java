package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The finish button of the bind-phone screen is clickable only while both the phone and the image
 * code are filled in.
 */
class PasswordTextWatcher implements TextWatcher {
    final BindPhoneFragment fragment;

    PasswordTextWatcher(BindPhoneFragment fragment) {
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
        if (TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim())
                || TextUtils.isEmpty(fragment.codeInput.getText().toString().trim())) {
            fragment.disableFinish();
        } else {
            fragment.enableFinish();
        }
    }
}
