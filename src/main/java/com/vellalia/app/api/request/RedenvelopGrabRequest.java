/*
 * Opens a red envelope in a room with a POST of the room and envelope ids as form fields, and maps
 * the reply data onto GrabRedenvelopRep with Gson. openRedenvelop puts both ids and then calls
 * reload().
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.GrabRedenvelopRep;

/**
 * POST redenvelop/grab: a viewer opens a red envelope sent in a room. The reply carries the
 * viewer's new balance.
 */
public class RedenvelopGrabRequest extends BaseApiRequest<GrabRedenvelopRep> {

    public RedenvelopGrabRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<GrabRedenvelopRep> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "redenvelop/grab";
    }

    public void openRedenvelop(int roomId, int redenvelopId) {
        // The ints become text by concatenation: room 12 and envelope 5 are sent as room_id=12 and
        // redenvelop_id=5.
        getParams().put("room_id", "" + roomId);
        getParams().put("redenvelop_id", "" + redenvelopId);
        // Called only after both ids are in the params, so the load carries both of them.
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<GrabRedenvelopRep> response) {
        JsonObject data = response.getData();
        // A null data object gives a null result.
        response.setResult(new Gson().fromJson(data, GrabRedenvelopRep.class));
    }
}
