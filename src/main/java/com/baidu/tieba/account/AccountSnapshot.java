package com.baidu.tieba.account;

/**
 * What the user typed on one login tab, kept while the other tab shows.
 */
final class AccountSnapshot {
    final LoginFragment fragment;
    String account;
    String password;
    String vcode;
    String error;
    int vcodeVisibility;
    int errorVisibility;
    boolean inputCorrect;

    AccountSnapshot(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
