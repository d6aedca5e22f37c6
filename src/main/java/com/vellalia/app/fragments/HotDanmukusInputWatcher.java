/*
 * Watches the hot danmaku input and, after each edit, tells the manage fragment whether its add
 * button may be enabled. Only afterTextChanged does any work.
 */
package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The add button is active only while the input holds more than spaces.
 */
class HotDanmukusInputWatcher implements TextWatcher {
    final HotDanmukusManageFragment fragment;

    HotDanmukusInputWatcher(HotDanmukusManageFragment fragment) {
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
        // trim drops leading and trailing whitespace, so "  " disables the button and " a "
        // enables it.
        fragment.setAddButtonEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
