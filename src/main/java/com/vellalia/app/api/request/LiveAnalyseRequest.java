/*
 * Loads the live figures with a GET of a fixed route and maps the reply data onto LiveAnalyses
 * with Gson. No params are set here, so a load always asks for the same figures.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.LiveAnalyses;

/**
 * GET live/analyse: the current user's live figures for today and in total.
 */
public class LiveAnalyseRequest extends BaseApiRequest<LiveAnalyses> {

    public LiveAnalyseRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LiveAnalyses> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // Fixed route relative to the API base URL.
        return "live/analyse";
    }

    @Override
    public void handleResponse(ApiResponse<LiveAnalyses> response) {
        JsonObject data = response.getData();
        // A null data object gives a null LiveAnalyses.
        response.setResult(new Gson().fromJson(data, LiveAnalyses.class));
    }
}
