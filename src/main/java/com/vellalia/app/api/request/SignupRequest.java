/*
 * Registers an account by POSTing phone, code and password to "user/signup"; the reply's data
 * object maps onto a User.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.User;

public class SignupRequest extends BaseApiRequest<User> {


    public SignupRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/signup";
    }

    @Override
    public void handleResponse(ApiResponse<User> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, User.class));
    }

    public void signup(String phone, String captchaCode, String password) {
        getParams().put("phone", "" + phone);
        // captchaCode goes under the key "code", not "captcha_code" as in VerifyCodeRequest.
        getParams().put("code", "" + captchaCode);
        // Each value is concatenated with "", so nulls become "null"; all three are set before
        // reload().
        getParams().put("password", "" + password);
        reload();
    }
}
