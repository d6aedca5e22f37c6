/*
 * Saves one hot danmu text with a POST and maps the reply data onto CustomDanmu with Gson.
 * addHotDanmu puts the text under "content" before calling reload(), and handleResponse turns the
 * data object of the reply into the result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.CustomDanmu;

/**
 * POST room/danmu/new: saves a hot danmu text for the anchor's room (listed by room/danmu/list).
 * The reply is the saved danmu.
 */
public class AddHotDanmuRequest extends BaseApiRequest<CustomDanmu> {

    public AddHotDanmuRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<CustomDanmu> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/danmu/new";
    }

    /**
     * The text is stored among the params first, so the load started by reload() sends it as the
     * "content" form field.
     */
    public void addHotDanmu(String content) {
        getParams().put("content", content);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<CustomDanmu> response) {
        JsonObject data = response.getData();
        // A null data object gives a null result, because Gson returns null when the element it
        // reads is null.
        response.setResult(new Gson().fromJson(data, CustomDanmu.class));
    }
}
