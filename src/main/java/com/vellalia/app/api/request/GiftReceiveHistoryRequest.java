/*
 * Fetches one page of the received-gift history as a paged list request. setPage from the parent
 * puts the page number into the params, and handleResponse maps the reply data onto
 * GiftReceivedInfoList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.GiftReceivedInfoList;

/**
 * GET balance/gift/list: one page of the gifts the current user received.
 */
public class GiftReceiveHistoryRequest extends ApiListRequest<GiftReceivedInfoList> {

    public GiftReceiveHistoryRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<GiftReceivedInfoList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // The page is not part of the route; after setPage(2) it travels as the param page=2.
        return "balance/gift/list";
    }

    @Override
    public void handleResponse(ApiResponse<GiftReceivedInfoList> response) {
        JsonObject data = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(data, GiftReceivedInfoList.class));
    }
}
