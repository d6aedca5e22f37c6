/*
 * Loads the index3 endpoint through ApiListRequest and parses the reply data into a Data object.
 * loadWithVersion only records version_code for a later load.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.Data;

public class HomeIndexRequest extends ApiListRequest<Data> {

    public HomeIndexRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Data> callback) {
        super(context, loaderManager, loaderId, callback);
    }


    @Override
    protected String getUrl() {
        return "index3";
    }

    /**
     * Stores version_code as text, so 120 becomes "120", and starts no request; the value goes out
     * with the next load that uses these parameters.
     */
    public void loadWithVersion(int version){
        RequestParams params = getParams();
        params.put("version_code", "" + version);
    }

    @Override
    public void handleResponse(ApiResponse<Data> response) {
        JsonObject json = response.getData();
        Data res = new Gson().fromJson(json, Data.class);
        response.setResult(res);
    }
}
