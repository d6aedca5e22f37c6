/*
 * Posts a chat message to room/chat and parses the reply data into a Result for the callback.
 * sendMessage puts room, content and reply_type into the inherited parameters and restarts the
 * loader, so the values from the last call are the ones sent.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.Result;

public class ChatSendRequest extends BaseApiRequest<Result> {
    public ChatSendRequest(Context appContext, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(appContext, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/chat";
    }

    public void sendMessage(String room, String msg, String msgType) {
        RequestParams params = getParams();
        params.put("room", room);
        // Concatenating with "" always yields a String, and a null msg or msgType goes out as the
        // text null instead of failing.
        params.put("content",""+msg);
        params.put("reply_type",""+msgType);
        reload();
    }


    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject json = response.getData();
        // A null data object makes Gson return null, so the response then carries a null Result.
        Result res = new Gson().fromJson(json, Result.class);
        response.setResult(res);
    }
}
