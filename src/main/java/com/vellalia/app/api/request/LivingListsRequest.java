/*
 * Loads a list through ApiListRequest from a path given entirely by the category string, and
 * parses the reply data into LivingLists. setCategory and loadWithVersion only store state;
 * neither starts a request.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.LivingLists;

public class LivingListsRequest extends ApiListRequest<LivingLists> {

    private String category;
    public LivingListsRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LivingLists> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        // The category is the whole relative path, and it stays null until setCategory runs.
        return category;
    }

    public void setCategory(String category){
        this.category = category;
    }

    @Override
    public void handleResponse(ApiResponse<LivingLists> response) {
        JsonObject json = response.getData();
        LivingLists res = new Gson().fromJson(json, LivingLists.class);
        response.setResult(res);
    }

    public void loadWithVersion(int version){
        RequestParams params = getParams();
        // version_code is sent as text, so 120 becomes "120"; it waits in the parameters until the
        // next load.
        params.put("version_code", "" + version);
    }
}
