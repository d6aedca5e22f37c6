package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;
import com.vellalia.app.widget.ImageVerifyCode;

/**
 * POST vertify/code: checks the phone and its image code for the given scene (sign up, find
 * password, bind or rebind phone) and has the SMS code sent for the finishing step. The reply
 * body is not used.
 */
public class RegisterRequest extends BaseApiRequest<Result> {

    public RegisterRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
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

    public void checkVerifyCode(String phone, String code, ImageVerifyCode.ImageCodeScene scene) {
        getParams().put("phone", phone);
        getParams().put("captcha_code", code);
        getParams().put("type", scene.value);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
    }
}
