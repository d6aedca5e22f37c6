/*
 * Posts a phone number and a code to user/rebind/phone and maps the reply data into an AliasInfo.
 * rebindPhone fills the inherited parameters and restarts the loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.AliasInfo;

public class RebindPhoneRequest extends BaseApiRequest<AliasInfo> {
    public RebindPhoneRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<AliasInfo> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/rebind/phone";
    }

    public void rebindPhone(String phone, String code ){
        RequestParams params = getParams();
        // Unlike the "" concatenation in other requests, phone and code are passed as given, so a
        // null argument is not turned into text.
        params.put("phone", phone);
        params.put("code", code);
        super.reload();
    }

    @Override
    public void handleResponse(ApiResponse<AliasInfo> response) {
        JsonObject json = response.getData();
        // A null data object makes Gson return null, so the AliasInfo result can be null.
        AliasInfo res = new Gson().fromJson(json, AliasInfo.class);
        response.setResult(res);
    }
}
