/*
 * Loads the "user/exp/rank" ranking as a list request with a GET, and Gson maps the reply's data
 * object onto a UserList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserList;

public class ExpRankRequest extends ApiListRequest<UserList> {

    public ExpRankRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "user/exp/rank";
    }

    @Override
    public void handleResponse(ApiResponse<UserList> response) {
        // Fields in the JSON with no match in UserList are skipped by Gson, and a null data object
        // gives a null result.
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, UserList.class));
    }
}
