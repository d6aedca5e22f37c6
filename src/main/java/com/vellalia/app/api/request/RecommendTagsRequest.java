/*
 * Loads recommended tags from "tag/recommend2" as a list request and maps the data object onto
 * LiveRecommendTags. getHttpMethod is not overridden, so the method is whatever the base request
 * returns.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.LiveRecommendTags;

public class RecommendTagsRequest extends ApiListRequest<LiveRecommendTags> {

    public RecommendTagsRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LiveRecommendTags> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    protected String getUrl() {
        return "tag/recommend2";
    }

    @Override
    public void handleResponse(ApiResponse<LiveRecommendTags> response) {
        // A null data object gives a null result.
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, LiveRecommendTags.class));
    }
}
