/*
 * Sends a red envelope by POSTing its id and a description to "redenvelop/send"; no result is
 * parsed from the reply.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RedEnvelopeSendRequest extends BaseApiRequest<Result> {

    public RedEnvelopeSendRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "redenvelop/send";
    }

    @Override
    public void handleResponse(ApiResponse<Result> response) {

    }

    /**
     * The id becomes decimal text and the description is concatenated with "", so a null
     * description is sent as "null"; both are put before reload().
     */
    public void sendRedEnvelope(int redEnvelopeId, String description) {
        getParams().put("redenvelop_id", "" + redEnvelopeId);
        getParams().put("description", "" + description);
        reload();
    }
}
