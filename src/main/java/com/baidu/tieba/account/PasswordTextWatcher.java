/*
 * Reacts only after the edit is applied, so the before and during hooks are left empty.
 */
package com.baidu.tieba.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The password changed: its delete button and the login button follow.
 */
final class PasswordTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The button shows only while the field has both text and the focus, the same rule
        // FocusChangeHandler applies when the focus moves.
        fragment.mButtonPassDel.setVisibility(s.length() > 0 && fragment.mEditPassword.hasFocus() ? View.VISIBLE : View.GONE);
        fragment.validateLogin();
    }
}
