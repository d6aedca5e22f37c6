/*
 * Fetches a user balance with a GET to "user/balance". The constructor hands its Context,
 * LoaderManager, loader id and callback straight to the base request, and this class only chooses
 * the method, the path and how the reply becomes a UserBalance.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserBalance;

public class BalanceRequest extends BaseApiRequest<UserBalance> {

    public BalanceRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UserBalance> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "user/balance";
    }

    @Override
    public void handleResponse(ApiResponse<UserBalance> response) {
        // Gson maps the data object onto UserBalance and skips unknown JSON fields; a null data
        // object gives a null result.
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, UserBalance.class));
    }
}
