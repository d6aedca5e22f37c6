/*
 * Sends a like or an unlike as a POST whose path send picks for each call.
 */
package com.vellalia.app.manager;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.BaseApiRequest;

/**
 * POST video/{id}/like, or video/{id}/unlike to take the like back. No result is set on the
 * response.
 */
class VideoLikeRequest extends BaseApiRequest<String> {

    /**
     * Empty until send sets it; getUrl returns whatever send last chose.
     */
    private String url = "";

    VideoLikeRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<String> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    /**
     * Left empty, because the response carries nothing to keep.
     */
    @Override
    public void handleResponse(ApiResponse<String> response) {
    }

    void send(String videoId, boolean like) {
        // Must be set before reload, which sends to getUrl; for example, send("15", false) posts
        // to video/15/unlike.
        url = String.format(like ? "video/%s/like" : "video/%s/unlike", videoId);
        reload();
    }
}
