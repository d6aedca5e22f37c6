/*
 * Keeps a character counter for the room notice editor in the form "length/500"; for example, it
 * shows "12/500" after 12 characters are typed.
 */
package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class NoticeLengthWatcher implements TextWatcher {
    private CharSequence text;
    private final RoomNoticeFragment fragment;

    NoticeLengthWatcher(RoomNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Stored here and read in afterTextChanged, which Android calls after this method for the
        // same edit.
        this.text = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.limitText.setText(this.text.length() + "/" + "500");
    }
}
