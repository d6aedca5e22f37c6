/*
 * Fetches a TlsSig from "tlssig" and maps the data object onto it through Gson. getHttpMethod is
 * not overridden, so the method comes from the base request, and no parameters are added here.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.TlsSig;

public class TlsSigRequest extends BaseApiRequest<TlsSig> {

    public TlsSigRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<TlsSig> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    protected String getUrl() {
        return "tlssig";
    }

    @Override
    public void handleResponse(ApiResponse<TlsSig> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, TlsSig.class));
    }
}
