/*
 * Logs in with phone and password by POSTing to "user/login"; the data object of the reply is
 * mapped onto a User.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.User;

public class LoginRequest extends BaseApiRequest<User> {

    public LoginRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
        super(context, loaderManager, loaderId, callback);
    }


    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/login";
    }

    @Override
    public void handleResponse(ApiResponse<User> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, User.class));
    }

    /**
     * Concatenating with "" makes each value a String, so a null phone or password is sent as the
     * text "null" rather than left out; both are set before reload().
     */
    public void login(String phone, String password) {
        getParams().put("phone", "" + phone);
        getParams().put("password", "" + password);
        reload();
    }
}
