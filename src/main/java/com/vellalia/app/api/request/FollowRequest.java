package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;

/**
 * POST that follows a user (path user/follow, the counterpart of user/unfollow). No result is set
 * on the response.
 */
public class FollowRequest extends BaseApiRequest<String> {

    public FollowRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<String> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/follow";
    }

    @Override
    public void handleResponse(ApiResponse<String> response) {
    }

    public void followUser(String userId) {
        getParams().put("user_id", userId);
        reload();
    }
}
