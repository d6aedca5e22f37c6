/*
 * Login request callback for LoginActivity: success goes to onLoginResult, failure shows the
 * server message as a toast, and the login dialog is dismissed on finish.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.util.ToastUtils;

class LoginUserCallback extends ApiCallback<User>
{
    final LoginActivity activity;
    
    LoginUserCallback(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    protected void onSuccess(ApiResponse<User> result)
    {
        this.activity.onLoginResult(result);
    }

    @Override
    protected void onRequestFail(ApiResponse<User> result)
    {
        super.onRequestFail(result);
        // Appending an empty string makes a null message show as the text null.
        ToastUtils.showToast(AppContext.getAppContext(), result.getMessage() + "");
    }

    @Override
    public void onRequestFinished()
    {
        super.onRequestFinished();
        this.activity.loginDialog.dismiss();
    }
}
