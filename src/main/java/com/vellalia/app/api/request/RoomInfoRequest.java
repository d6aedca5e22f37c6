/*
 * Loads a room's latest chat messages with a GET whose route holds the room id, and maps the reply
 * data onto ChatList with Gson. loadRoomInfo builds the route before calling reload(), and getUrl
 * returns it.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.ChatList;

/**
 * GET room/{id}/chat/list: the latest chat messages of a room, shown when a viewer comes in.
 */
public class RoomInfoRequest extends BaseApiRequest<ChatList> {

    /**
     * Empty until loadRoomInfo sets it.
     */
    private String path = "";

    public RoomInfoRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<ChatList> callback) {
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

    public void loadRoomInfo(int roomId) {
        // %s on an int gives its decimal text, so room 42 gives "room/42/chat/list".
        path = String.format("room/%s/chat/list", roomId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<ChatList> response) {
        JsonObject data = response.getData();
        // A null data object gives a null ChatList.
        response.setResult(new Gson().fromJson(data, ChatList.class));
    }
}
