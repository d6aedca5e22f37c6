/*
 * Fetches user/reward/first with a GET and maps the reply data into a NewUserRewardRep for the
 * callback. It takes no parameters and has no trigger method of its own, so loading goes through
 * the inherited initLoader and reload.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.NewUserRewardRep;

public class FirstRewardRequest extends BaseApiRequest<NewUserRewardRep> {
    public FirstRewardRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<NewUserRewardRep> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "user/reward/first";
    }

    @Override
    public void handleResponse(ApiResponse<NewUserRewardRep> response) {
        JsonObject json = response.getData();
        // A null data object makes Gson return null, so the result set here can be null.
        NewUserRewardRep res = new Gson().fromJson(json, NewUserRewardRep.class);
        response.setResult(res);
    }
}
