/*
 * Runs one login request for LoginFragment. onPreExecute locks the login button and shows
 * progress, and doInBackground posts the form and parses the reply with Gson. onPostExecute clears
 * the fragment's mTask, restores the controls, and then completes the login, shows the error, or
 * shows the code request. onCancelled only restores the controls, and the results are written into
 * the fragment's fields.
 */
package com.baidu.tieba.account;

import android.view.View;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.LoginModel;
import com.baidu.tbadk.core.util.NetWork;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * Posts the login form. Success completes the login; a wrong account or password shows the
 * server's message, and a demanded verification code shows the code field with its picture.
 */
final class LoginTask extends BdAsyncTask {
    final LoginFragment fragment;
    private final String url;
    private final ArrayList<NameValuePair> params;
    /**
     * Set on the background thread when no model is produced, and read in onPostExecute as the
     * message to show.
     */
    private String error;

    LoginTask(LoginFragment fragment, String url, ArrayList<NameValuePair> params) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
    }

    @Override
    protected final void onPreExecute() {
        fragment.mLoginProgressBar.setVisibility(View.VISIBLE);
        fragment.mTextLogin.setEnabled(false);
        fragment.mTextError.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final Object doInBackground(Object... args) {
        NetWork net = new NetWork(url);
        for (NameValuePair pair : params) {
            net.addPostData(pair.getName(), pair.getValue());
        }
        String body = net.postNetData();
        // A null body means the request failed, and the network error text becomes the message.
        if (body == null) {
            error = net.getErrorString();
            return null;
        }
        try {
            return new Gson().fromJson(body, LoginModel.class);
        } catch (JsonSyntaxException e) {
            // A reply that does not parse as a LoginModel is reported with the parser's message.
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.mTask = null;
        fragment.mLoginProgressBar.setVisibility(View.GONE);
        fragment.mTextLogin.setEnabled(true);
        fragment.enableViews();
        LoginModel model = (LoginModel) result;
        // Success needs error code 0 and a user; a 0 code without a user falls through to the
        // error path.
        if (model != null && model.getErrorCode() == 0 && model.getUser() != null) {
            fragment.mModel = model;
            fragment.loginSucc();
            return;
        }
        String message = model != null ? model.getErrorMsg() : error;
        // Falls back to a fixed failure text when neither the server nor the task gave a message.
        fragment.mTextError.setText(message == null ? "登录失败" : message);
        fragment.mTextError.setVisibility(View.VISIBLE);
        if (model != null && model.getBasicUserData() != null && model.getBasicUserData().isNeedVcode()) {
            fragment.mVcodeMd5 = model.getBasicUserData().getVcodeMd5();
            fragment.mVcodeUrl = model.getBasicUserData().getVcodeUrl();
            // The code field is shown only once; a later demand only replaces the picture through
            // refreshImage.
            if (!fragment.mIsVcodeShown) {
                fragment.showVcode();
            }
            fragment.refreshImage(fragment.mVcodeUrl);
        } else if (model != null) {
            fragment.loginFail();
        }
    }

    @Override
    protected final void onCancelled() {
        fragment.mLoginProgressBar.setVisibility(View.GONE);
        fragment.mTextLogin.setEnabled(true);
        fragment.enableViews();
    }
}
