/*
 * Rewrites the introduction's length counter after every edit. The two other watcher callbacks are
 * empty.
 */
package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the length counter of the introduction in step with the text, e.g. "37/200".
 */
class IntroduceTextWatcher implements TextWatcher {
    final IntroduceEditFragment fragment;

    IntroduceTextWatcher(IntroduceEditFragment fragment) {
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
        // Counts the characters of the whole current text, not just the change. The 200 is only
        // displayed here and no limit is enforced.
        fragment.lengthText.setText(s.length() + "/200");
    }
}
