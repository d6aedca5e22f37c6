/*
 * Loads the app configuration with a GET of a fixed route and maps the reply data onto LeyoConfig
 * with Gson. No params are added here, so each load sends the same request.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.LeyoConfig;

/**
 * GET config: the app's feature switches, loaded when the main screen opens.
 */
public class HomeDataRequest extends BaseApiRequest<LeyoConfig> {

    public HomeDataRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LeyoConfig> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // Fixed route relative to the API base URL.
        return "config";
    }

    @Override
    public void handleResponse(ApiResponse<LeyoConfig> response) {
        JsonObject data = response.getData();
        // A null data object gives a null LeyoConfig, since Gson returns null for a null element.
        response.setResult(new Gson().fromJson(data, LeyoConfig.class));
    }
}
