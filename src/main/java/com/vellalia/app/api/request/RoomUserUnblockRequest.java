/*
 * Unblocks a user in a given room with a POST to "room/user/unblock" carrying both the user id and
 * the room id; the reply maps onto a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RoomUserUnblockRequest extends BaseApiRequest<Result> {

    public RoomUserUnblockRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "room/user/unblock";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, Result.class));
    }

    public void unblockUserInRoom(String userId, String currentRoomId) {
        // userId is put as given while the room id is concatenated with "", so a null room id is
        // sent as "null" but a null user id stays null. Both are put before reload().
        getParams().put("user_id", userId);
        getParams().put("room_id", "" + currentRoomId);
        reload();
    }
}
