/*
 * Loads a user list with a GET and maps the reply's data object onto a UserList; it sets no
 * parameters and its path is the empty string.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserList;

public class UserListRequest extends ApiListRequest<UserList> {

    public UserListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "";
    }

    @Override
    public void handleResponse(ApiResponse<UserList> response) {
        JsonObject jsonObject = response.getData();
        // Gson skips JSON fields UserList lacks, and a null data object gives a null result.
        response.setResult(new Gson().fromJson(jsonObject, UserList.class));
    }
}
