/*
 * Loads the user's login aliases with a GET and turns the "aliases" array in the reply data into a
 * list of AliasInfo. Unlike most requests here it maps a nested array rather than the whole data
 * object.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.AliasInfo;

import java.util.List;

/**
 * GET user/alias: the login aliases of the current user (data "aliases"), the phone login among
 * them.
 */
public class ProfileInfoRequest extends BaseApiRequest<List<AliasInfo>> {

    public ProfileInfoRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<List<AliasInfo>> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "user/alias";
    }

    @Override
    public void handleResponse(ApiResponse<List<AliasInfo>> response) {
        JsonObject data = response.getData();
        // With no data, or data without an "aliases" key, handleResponse sets no result at all.
        if (data != null && data.has("aliases")) {
            JsonArray aliases = data.getAsJsonArray("aliases");
            // The anonymous TypeToken subclass keeps the generic List<AliasInfo> type at run time,
            // which a plain class literal cannot express.
            List<AliasInfo> list = new Gson().fromJson(aliases, new TypeToken<List<AliasInfo>>() {
            }.getType());
            response.setResult(list);
        }
    }
}
