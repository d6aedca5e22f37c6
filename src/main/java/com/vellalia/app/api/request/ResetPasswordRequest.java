/*
 * Posts a phone number, a code and a new password to user/password/reset and maps the reply data
 * into a Result. resetPassword fills the inherited parameters and restarts the loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.Result;

public class ResetPasswordRequest extends BaseApiRequest<Result> {
    public ResetPasswordRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }


    @Override
    protected String getUrl() {
        return "user/password/reset";
    }

    public void resetPassword(String phone, String code, String pwd) {
        RequestParams params = getParams();
        // Each value is concatenated with "", so a null argument is sent as the text null rather
        // than failing.
        params.put("phone", "" + phone);
        params.put("code", "" + code);
        params.put("password", "" + pwd);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject json = response.getData();
        // When the data is null, Gson's fromJson returns null and the Result is null.
        Result res = new Gson().fromJson(json, Result.class);
        response.setResult(res);
    }
}
