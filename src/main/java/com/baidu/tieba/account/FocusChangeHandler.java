/*
 * One focus listener shared by the account, password and code fields. It finds the delete button
 * for a view by comparing the view with LoginFragment's three fields.
 */
package com.baidu.tieba.account;

import android.view.View;
import android.widget.EditText;

/**
 * Only the field with the focus shows its delete button.
 */
final class FocusChangeHandler implements View.OnFocusChangeListener {
    final LoginFragment fragment;

    FocusChangeHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View button;
        if (view == fragment.mEditAccount) {
            button = fragment.mButtonAccountDel;
        } else if (view == fragment.mEditPassword) {
            button = fragment.mButtonPassDel;
        } else if (view == fragment.mEditVcode) {
            button = fragment.mButtonVcodeDel;
        } else {
            // Any other view is ignored.
            return;
        }
        // A field that gains the focus with text in it shows its button; a field that loses the
        // focus hides its button even when text remains.
        boolean show = hasFocus && ((EditText) view).getText().length() > 0;
        button.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
