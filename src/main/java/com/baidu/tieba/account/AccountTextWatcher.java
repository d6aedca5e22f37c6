/*
 * Text watcher for LoginFragment's account field. After each edit it updates the delete button and
 * resets the code and error state when needed, then lets validateLogin recheck the login button.
 */
package com.baidu.tieba.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The account changed: the delete button shows for a non-empty account, a new account hides the
 * old verification code and error.
 */
final class AccountTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    AccountTextWatcher(LoginFragment fragment) {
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
        String account = s.toString();
        fragment.mButtonAccountDel.setVisibility(account.length() > 0 && fragment.mEditAccount.hasFocus()
                ? View.VISIBLE : View.GONE);
        // Runs only while mAccount is set and differs from the text. Clearing mAccount means later
        // edits skip this reset until mAccount is set again, and the error is hidden, the code
        // field dropped and the input marked correct in one step.
        if (fragment.mAccount != null && !fragment.mAccount.equals(account)) {
            fragment.mAccount = null;
            fragment.hideVcode();
            fragment.mTextError.setVisibility(View.INVISIBLE);
            fragment.mIsInputCorrect = true;
            fragment.setEditBg();
        }
        fragment.validateLogin();
    }
}
