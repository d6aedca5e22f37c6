/*
 * Enables SelectTagFragment's confirm action while the tag box holds visible text, and disables it
 * otherwise.
 */
package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A typed tag can be confirmed only when it is not blank.
 */
class TagTextWatcher implements TextWatcher {
    final SelectTagFragment fragment;

    TagTextWatcher(SelectTagFragment fragment) {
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
        // Trimmed first, so a tag made only of spaces can't be confirmed.
        if (TextUtils.isEmpty(s.toString().trim())) {
            fragment.disableConfirm();
        } else {
            fragment.enableConfirm();
        }
    }
}
