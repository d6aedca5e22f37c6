/*
 * Click listener that starts LoginFragment.login, the same call the keyboard action handler makes.
 */
package com.baidu.tieba.account;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.login();
    }
}
