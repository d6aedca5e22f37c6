/*
 * Login callback for LoginActivity that passes successful User responses to onLoginResult and
 * closes the login dialog, if one exists, both when the request fails and when it finishes.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;

class LoginUserRequestCallback extends ApiCallback<User>
{
    final LoginActivity activity;
    
    LoginUserRequestCallback(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onRequestFinished()
    {
        if(this.activity.loginDialog != null)
            this.activity.loginDialog.dismiss();
    }
    
    @Override
    protected void onRequestFail(ApiResponse<User> result)
    {
        // Closed first, so the dialog is gone before the inherited failure handling runs.
        if(this.activity.loginDialog != null)
            this.activity.loginDialog.dismiss();
        super.onRequestFail(result);
    }
    
    @Override
    protected void onSuccess(ApiResponse<User> result)
    {
        this.activity.onLoginResult(result);
    }
}
