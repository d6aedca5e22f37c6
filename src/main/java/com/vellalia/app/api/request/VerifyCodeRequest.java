/*
 * Asks for a code by POSTing phone, type and an optional captcha code to "vertify/code"; the
 * reply's data object maps onto a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class VerifyCodeRequest extends BaseApiRequest<Result> {

    public VerifyCodeRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "vertify/code";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    public void requestVerifyCode(String phone, String type, String captchaCode) {
        // phone is concatenated with "", so null becomes "null"; type is put as given.
        getParams().put("phone", "" + phone);
        getParams().put("type", type);
        // TextUtils.isEmpty is true for null and for "", so captcha_code is put only when a
        // non-empty code is given; otherwise this call adds no captcha_code key.
        if (!TextUtils.isEmpty(captchaCode)) {
            getParams().put("captcha_code", captchaCode);
        }
        // Called after all keys are set, so the parameters are complete when reload() runs.
        reload();
    }
}
