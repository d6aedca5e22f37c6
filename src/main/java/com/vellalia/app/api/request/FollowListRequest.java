/*
 * Loads the gift list with a GET of a fixed route and maps the reply data onto GiftsList with
 * Gson. It puts no params of its own, so every load asks the same question.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.GiftsList;

/**
 * GET gift/list: the gifts of the gift panel, plain and with sound.
 */
public class FollowListRequest extends BaseApiRequest<GiftsList> {

    public FollowListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<GiftsList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // Fixed route relative to the API base URL.
        return "gift/list";
    }

    @Override
    public void handleResponse(ApiResponse<GiftsList> response) {
        JsonObject data = response.getData();
        // A null data object gives a null GiftsList, because Gson returns null for a null element.
        response.setResult(new Gson().fromJson(data, GiftsList.class));
    }
}
