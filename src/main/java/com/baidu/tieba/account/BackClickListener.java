package com.baidu.tieba.account;

import android.view.View;

/**
 * Back leaves the login page without logging in.
 */
final class BackClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    BackClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.cancelAsyncTask();
        fragment.closeFragment();
    }
}
