/*
 * POSTs a client id to "logout" and ignores what comes back.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;

public class LogoutRequest extends BaseApiRequest<String> {

    public LogoutRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<String> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "logout";
    }

    /**
     * Nothing is parsed, so no result is set on the response.
     */
    @Override
    public void handleResponse(ApiResponse<String> response) {

    }

    /**
     * The client id is put as given, and reload() is called only after it is in the parameters.
     */
    public void logoutClient(String clientId) {
        getParams().put("client_id", clientId);
        reload();
    }
}
