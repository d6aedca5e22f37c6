/*
 * Loads the gift exchange history through the shared list-request base class. The base runs the
 * call under the given loader id. handleResponse then turns the "list" array of the response data
 * into GiftExchangeInfo rows and stores them as the response result.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GiftExchangeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GET of the gift exchange history; the rows are the "list" array of data.
 */
class GiftExchangeHistoryRequest extends ApiListRequest<List<GiftExchangeInfo>> {

    GiftExchangeHistoryRequest(Context context, LoaderManager loaderManager, int loaderId,
                               ApiCallback<List<GiftExchangeInfo>> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    protected String getUrl() {
        return "balance/gift/exchange/list";
    }

    @Override
    public void handleResponse(ApiResponse<List<GiftExchangeInfo>> response) {
        // Gson's getAsJsonArray returns null when "list" is absent. getData itself is expected to
        // be non-null.
        JsonArray array = response.getData().getAsJsonArray("list");
        List<GiftExchangeInfo> list = new ArrayList<>();
        if (array != null) {
            // Gson maps the whole array to GiftExchangeInfo[] in one pass, and the fixed-size
            // array view is copied into the growable list. A missing "list" therefore yields an
            // empty list, never null.
            list.addAll(Arrays.asList(new Gson().fromJson(array, GiftExchangeInfo[].class)));
        }
        response.setResult(list);
    }
}
