/*
 * Looks up one charge by its id with a GET and maps the reply data onto Charge with Gson.
 * queryCharge builds the route and then calls reload(); getUrl only returns that stored route.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Charge;

/**
 * GET charge/{id}: a charge made with POST charge, and whether it has been paid.
 */
public class ChargeResultRequest extends BaseApiRequest<Charge> {

    /**
     * Empty until queryCharge sets it.
     */
    private String path = "";

    public ChargeResultRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Charge> callback) {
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

    public void queryCharge(String chargeId) {
        // The route is set before reload() because getUrl reads this field. An id "c1" gives
        // "charge/c1".
        path = String.format("charge/%s", chargeId);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Charge> response) {
        JsonObject data = response.getData();
        // A null data object gives a null Charge, since Gson returns null for a null element.
        response.setResult(new Gson().fromJson(data, Charge.class));
    }
}
