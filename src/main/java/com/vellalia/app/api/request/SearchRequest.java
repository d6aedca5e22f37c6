/*
 * Searches as a list request: setQuery stores the query, and a GET to "search" parses the reply's
 * data object into a UserList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserList;

public class SearchRequest extends ApiListRequest<UserList> {

    public SearchRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "search";
    }

    @Override
    public void handleResponse(ApiResponse<UserList> response) {

        JsonObject jsonObject = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(jsonObject, UserList.class));
    }

    public void setQuery(String query) {
        // Clearing first leaves only "q" from this call; unlike most setters here it does not call
        // reload().
        getParams().clear();
        getParams().put("q", query);
    }
}
