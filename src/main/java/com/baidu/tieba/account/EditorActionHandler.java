/*
 * Keyboard action listener for LoginFragment's fields; an action it accepts starts
 * LoginFragment.login.
 */
package com.baidu.tieba.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * "Done" on the keyboard of the password or code field logs in.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    EditorActionHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done, Go and a hardware Enter key all count, and event is null-checked because IME
        // actions may come without one. Returning false leaves other actions to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            fragment.login();
            return true;
        }
        return false;
    }
}
