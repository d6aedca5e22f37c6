/*
 * Deletes one danmu by POSTing to a path built from its id, then maps the reply's data object onto
 * a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class DanmuDeleteRequest extends BaseApiRequest<Result> {

    /**
     * Null until deleteDanmu sets it, so getUrl returns null before the first deleteDanmu call.
     */
    private String path;

    public DanmuDeleteRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return path;
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    public void deleteDanmu(int danmuId) {
        // The id becomes text before formatting, so 42 gives "room/danmu/42/delete"; the path is
        // set before reload() so getUrl returns it.
        path = String.format("room/danmu/%s/delete",""+danmuId);
        reload();
    }
}
