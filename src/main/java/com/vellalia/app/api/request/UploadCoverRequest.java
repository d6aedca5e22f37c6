/*
 * Fetches a cover upload token with a GET and turns the reply's data object into an
 * UploadQiniuTokenInfo, which becomes the response result; the context, loader manager, loader id
 * and callback go unchanged to the base request.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UploadQiniuTokenInfo;

/**
 * GET qiniu/cover/token: an upload token for a room cover, like the avatar and bank card tokens.
 */
public class UploadCoverRequest extends BaseApiRequest<UploadQiniuTokenInfo> {

    public UploadCoverRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<UploadQiniuTokenInfo> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return "qiniu/cover/token";
    }

    @Override
    public void handleResponse(ApiResponse<UploadQiniuTokenInfo> response) {
        JsonObject data = response.getData();
        // Gson fills UploadQiniuTokenInfo fields by name from data; a null data object gives a
        // null result.
        response.setResult(new Gson().fromJson(data, UploadQiniuTokenInfo.class));
    }
}
