package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.UserList;

/**
 * GET a paged user list from the path a subclass gives in getUrl (for example
 * "user/42/following").
 */
public abstract class UrlListRequest extends ApiListRequest<UserList> {

    public UrlListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public void handleResponse(ApiResponse<UserList> response) {
        JsonObject data = response.getData();
        response.setResult(new Gson().fromJson(data, UserList.class));
    }
}
