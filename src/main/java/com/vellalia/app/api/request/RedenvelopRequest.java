/*
 * Asks how many red envelopes a user still has, with a GET of a fixed route that carries the user
 * id as the "user_id" param. The reply data is mapped onto CheckRedEnvelopRep with Gson.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.CheckRedEnvelopRep;

/**
 * GET redenvelop/check: how many red envelopes the given anchor still has to send.
 */
public class RedenvelopRequest extends BaseApiRequest<CheckRedEnvelopRep> {

    public RedenvelopRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<CheckRedEnvelopRep> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "redenvelop/check";
    }

    public void loadRedenvelop(String userId) {
        // The id goes into the params rather than the route; for a GET it ends up in the query
        // string, as user_id=15 for id "15".
        getParams().put("user_id", userId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<CheckRedEnvelopRep> response) {
        JsonObject data = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(data, CheckRedEnvelopRep.class));
    }
}
