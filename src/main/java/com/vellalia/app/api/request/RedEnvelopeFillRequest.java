/*
 * Fills one red envelope with a GET to a path holding its id; the reply is not parsed.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;

public class RedEnvelopeFillRequest extends BaseApiRequest<String> {

    /**
     * Null until fillRedEnvelope runs, so getUrl returns null before that.
     */
    private String path;

    public RedEnvelopeFillRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<String> callback) {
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

    @Override
    public void handleResponse(ApiResponse<String> response) {

    }

    public void fillRedEnvelope(String redEnvelopeId) {
        // The id goes in unchanged, "abc" giving "redenvelop/fill/abc" and null giving
        // "redenvelop/fill/null"; the path is set before reload().
        path = String.format("redenvelop/fill/%s", redEnvelopeId);
        reload();
    }
}
