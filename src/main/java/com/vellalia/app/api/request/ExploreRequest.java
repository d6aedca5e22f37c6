/*
 * Fetches the explore page as a paged list request. The page chosen with the inherited setPage
 * goes out as the "page" param, and the reply data is mapped onto Explore with Gson.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Explore;

/**
 * GET explore: the discovery page, recommended anchors and lives.
 */
public class ExploreRequest extends ApiListRequest<Explore> {

    public ExploreRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Explore> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // Fixed route relative to the API base URL, so nothing has to be built before a load.
        return "explore";
    }

    @Override
    public void handleResponse(ApiResponse<Explore> response) {
        JsonObject data = response.getData();
        // A null data object gives a null Explore.
        response.setResult(new Gson().fromJson(data, Explore.class));
    }
}
