package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Redenvelop;

/**
 * GET redenvelop/count: the current user's next red envelope waiting to be sent, with its coins
 * and number of people.
 */
public class RedenvelopCountRequest extends BaseApiRequest<Redenvelop> {

    public RedenvelopCountRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Redenvelop> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "redenvelop/count";
    }

    @Override
    public void handleResponse(ApiResponse<Redenvelop> response) {
        JsonObject data = response.getData();
        response.setResult(new Gson().fromJson(data, Redenvelop.class));
    }
}
