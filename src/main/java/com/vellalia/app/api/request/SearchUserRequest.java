/*
 * Searches users by name at "search/user" as a list request and maps the data object onto a
 * UserList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.UserList;

/**
 * User search. The HTTP method comes from the base request.
 */
public class SearchUserRequest extends ApiListRequest<UserList> {

    public SearchUserRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    protected String getUrl() {
        return "search/user";
    }

    public void setQuery(String name) {
        // Puts the name under "q" without clearing the parameters first and without calling
        // reload(), so other keys already present stay.
        getParams().put("q", name);
    }

    @Override
    public void handleResponse(ApiResponse<UserList> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, UserList.class));
    }
}
