/*
 * Loads one red envelope with a GET whose route holds its id, and maps the reply data onto
 * Redenvelop with Gson. loadRedenvelop builds the route and then calls reload(); getUrl returns
 * the stored route.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Redenvelop;

/**
 * GET redenvelop/{id}: a red envelope announced in the room, to show before it is opened.
 */
public class RedenvelopInfoRequest extends BaseApiRequest<Redenvelop> {

    /**
     * Empty until loadRedenvelop sets it.
     */
    private String path = "";

    public RedenvelopInfoRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Redenvelop> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return path;
    }

    public void loadRedenvelop(int redenvelopId) {
        // %s on an int gives its decimal text, so id 42 gives "redenvelop/42". The route is set
        // before reload() because getUrl reads it.
        path = String.format("redenvelop/%s", redenvelopId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Redenvelop> response) {
        JsonObject data = response.getData();
        // A null data object gives a null Redenvelop.
        response.setResult(new Gson().fromJson(data, Redenvelop.class));
    }
}
