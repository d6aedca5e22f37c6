/*
 * Updates a room cover by POSTing a cover id to "room/cover" and reading the reply's data object
 * as a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RoomCoverRequest extends BaseApiRequest<Result> {

    public RoomCoverRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/cover";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    /**
     * The id goes under the "cover" key; concatenating with "" turns null into "null". It is set
     * before reload().
     */
    public void updateCover(String id) {
        getParams().put("cover", "" + id);
        reload();
    }
}
