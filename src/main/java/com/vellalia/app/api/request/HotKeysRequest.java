/*
 * Fetches hot keys with a GET and maps the reply's data object onto HotKeys; the path comes from a
 * shared constant rather than a literal.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.ApiPaths;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.HotKeys;

public class HotKeysRequest extends BaseApiRequest<HotKeys> {

    public HotKeysRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<HotKeys> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // Changing ApiPaths.HOT_KEYS_PATH moves this request too, along with any other code that
        // reads the constant.
        return ApiPaths.HOT_KEYS_PATH;
    }

    @Override
    public void handleResponse(ApiResponse<HotKeys> response) {
        // A null data object gives a null result, since Gson returns null for a null element.
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, HotKeys.class));
    }
}
