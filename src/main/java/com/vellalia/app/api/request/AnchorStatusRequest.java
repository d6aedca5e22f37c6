/*
 * Checks an anchor's live status with a GET whose route is built from the user id. handleResponse
 * sets no result, so a caller learns only whether the reply succeeded or failed.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

/**
 * GET user/{id}/status: the interactive-live anchor polls its own live status. The reply body is
 * not used.
 */
public class AnchorStatusRequest extends BaseApiRequest<Result> {

    /**
     * Stays empty until loadAnchorStatus runs, so getUrl gives an empty route before then.
     */
    private String path = "";

    public AnchorStatusRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getUrl() {
        return path;
    }

    public void loadAnchorStatus(String userId) {
        // For user id "7" the route is "user/7/status"; a null id gives "user/null/status".
        path = String.format("user/%s/status", userId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {
    }
}
