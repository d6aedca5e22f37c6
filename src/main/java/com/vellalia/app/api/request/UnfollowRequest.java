/*
 * Unfollows a user with a POST to "user/unfollow"; the reply is not parsed, so no result is set.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;

public class UnfollowRequest extends BaseApiRequest<String> {

    public UnfollowRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<String> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/unfollow";
    }

    @Override
    public void handleResponse(ApiResponse<String> response) {
    }

    public void unfollowUser(String userId) {
        getParams().put("user_id", userId);
        // This class has no reload() override, so super.reload() acts the same as reload(); the
        // user id is put first so it is in the parameters.
        super.reload();
    }
}
