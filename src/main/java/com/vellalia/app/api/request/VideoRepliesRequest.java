/*
 * Shared base for video reply lists: subclasses supply the path, and this class maps the data
 * object onto VideoReplys. The HTTP method is left to the base request.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.VideoReplys;

public abstract class VideoRepliesRequest extends ApiListRequest<VideoReplys> {

    public VideoRepliesRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<VideoReplys> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    /**
     * Redeclared abstract and public, so every concrete subclass must give a path and code outside
     * the package can call it.
     */
    @Override
    public abstract String getUrl();

    @Override
    public void handleResponse(ApiResponse<VideoReplys> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, VideoReplys.class));
    }
}
