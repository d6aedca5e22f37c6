/*
 * Removes a room manager by POSTing a user id to "room/manage/delete"; the reply's data object is
 * mapped onto a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RoomManagerDeleteRequest extends BaseApiRequest<Result> {

    public RoomManagerDeleteRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/manage/delete";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    public void deleteManager(String userId) {
        // Unlike most setters here the id is put without a "" prefix, so a null id is put as null
        // rather than the text "null"; it is set before reload().
        getParams().put("user_id", userId);
        reload();
    }
}
