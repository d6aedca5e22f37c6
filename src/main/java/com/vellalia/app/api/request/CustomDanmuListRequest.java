/*
 * Loads the custom danmu list with a GET to "room/danmu/list" and reads it from the
 * "custom_danmus" array inside the response data rather than from the data object itself.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.CustomDanmu;

import java.util.List;

public class CustomDanmuListRequest extends ApiListRequest<List<CustomDanmu>> {

    public CustomDanmuListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<List<CustomDanmu>> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }


    @Override
    protected String getUrl() {
        return "room/danmu/list";
    }

    @Override
    public void handleResponse(ApiResponse<List<CustomDanmu>> response) {
        // If the data has no "custom_danmus" member this is null and Gson then returns a null
        // list; a member that is not an array makes the cast throw.
        JsonArray jsonArray = response.getData().getAsJsonArray("custom_danmus");
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic List<CustomDanmu> type at runtime, which
        // List.class alone could not, so Gson builds CustomDanmu elements instead of generic maps.
        List<CustomDanmu> customDanmus = gson.fromJson(jsonArray, new com.vellalia.app.api.request.CustomDanmuListTypeToken(this).getType());
        response.setResult(customDanmus);
    }
}
