/*
 * Unblocks a user by POSTing the user id to "room/unblock"; the reply's data object becomes a
 * Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RoomUnblockRequest extends BaseApiRequest<Result> {

    public RoomUnblockRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/unblock";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        // A null data object gives a null result, and unknown JSON fields are skipped.
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    public void unblockUser(String userId) {
        // Concatenating with "" sends a null id as the text "null"; the id is set before reload().
        getParams().put("user_id", "" + userId);
        reload();
    }
}
