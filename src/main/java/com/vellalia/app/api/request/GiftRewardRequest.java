/*
 * Sends a gift to another user with a POST to "reward/gift" and reads the reply as a UserBalance,
 * so the caller gets a balance back rather than a plain status.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserBalance;

public class GiftRewardRequest extends BaseApiRequest<UserBalance> {

    public GiftRewardRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserBalance> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "reward/gift";
    }

    @Override
    public void handleResponse(ApiResponse<UserBalance> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, UserBalance.class));
    }

    /**
     * giftId becomes its decimal text, 7 giving "7", while targetUserId is put as given; both are
     * set before reload() so they are in the parameters.
     */
    public void rewardGift(int giftId, String targetUserId) {
        getParams().put("gift_id", "" + giftId);
        getParams().put("user_id", targetUserId);
        reload();
    }
}
