/*
 * Loads one room's stream data with a GET to "room/" followed by the live id, and maps the reply's
 * data object onto a LiveStream.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.LiveStream;

public class RoomStreamRequest extends BaseApiRequest<LiveStream> {
    /**
     * Starts as an empty string rather than null, so getUrl returns "" until loadRoom sets a path.
     */
    private String path = "";

    public RoomStreamRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LiveStream> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return path;
    }

    @Override
    public void handleResponse(ApiResponse<LiveStream> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, LiveStream.class));
    }

    public void loadRoom(String liveId) {
        // liveId "88" gives "room/88"; the path is set before reload() so getUrl returns it.
        path = String.format("room/%s", liveId);
        reload();
    }
}
