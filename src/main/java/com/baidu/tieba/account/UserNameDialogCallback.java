package com.baidu.tieba.account;

import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.coreExtra.view.UserNameDialog;

/**
 * The user chose a name for an account that had none: the login completes with it.
 */
final class UserNameDialogCallback implements UserNameDialog.Callback {
    final LoginFragment fragment;

    UserNameDialogCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserNameSet(AccountData account) {
        if (fragment.mModel != null && fragment.mModel.getUser() != null) {
            fragment.mModel.getUser().setUserName(account.getAccount());
            fragment.loginSucc();
        }
    }
}
