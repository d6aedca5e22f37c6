/*
 * Loads a room's reward list with a GET; the room id lives in a field and getUrl builds the path
 * from it each time it is called.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.RewardList;

public class RewardListRequest extends ApiListRequest<RewardList> {

    /**
     * Stays 0 until loadRewards or setRoomId sets it, so the path is then "room/0/reward/list".
     */
    private int roomId;

    public RewardListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<RewardList> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // %s prints the int in decimal, so room 15 gives "room/15/reward/list".
        return String.format("room/%s/reward/list",roomId);
    }

    @Override
    public void handleResponse(ApiResponse<RewardList> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, RewardList.class));
    }

    /**
     * The id is stored before reload() so getUrl returns the new path.
     */
    public void loadRewards(int roomId) {
        this.roomId = roomId;
        reload();
    }

    /**
     * Stores the id only; unlike loadRewards it does not call reload().
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
