/*
 * Click listener that passes the tap straight to LoginFragment.register, without using the view
 * argument.
 */
package com.baidu.tieba.account;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.register();
    }
}
