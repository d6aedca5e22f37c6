/*
 * Loads the hot danmu texts of one user with a GET whose route holds the user id, and maps the
 * reply data onto Danmus with Gson. loadDanmus sets the route first and then calls reload();
 * getUrl returns it.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Danmus;

/**
 * GET user/{id}/danmus: the hot danmu texts the anchor saved for its room (the ones managed with
 * room/danmu/list), offered to viewers.
 */
public class DanmusRequest extends BaseApiRequest<Danmus> {

    /**
     * Empty until loadDanmus sets it, so no user route exists before that call.
     */
    private String path = "";

    public DanmusRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Danmus> callback) {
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

    public void loadDanmus(String userId) {
        // A user id "15" gives "user/15/danmus"; a null id gives "user/null/danmus".
        path = String.format("user/%s/danmus", userId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Danmus> response) {
        JsonObject data = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(data, Danmus.class));
    }
}
