/*
 * Posts a reply on a live item: sendReply resets the parameters, fills the live id, parent reply
 * id and text, and POSTs them to "reply"; the reply's data object becomes a Reply.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Reply;

public class ReplyPostRequest extends BaseApiRequest<Reply> {

    public ReplyPostRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Reply> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    /**
     * Public here, wider than the protected getUrl of the sibling requests.
     */
    @Override
    public String getUrl() {
        return "reply";
    }

    public void sendReply(String liveId, String msg, String parentReplyId) {
        // Clearing first drops whatever an earlier call left, so each reply carries only these
        // three keys.
        getParams().clear();
        getParams().put("live_id", liveId);
        getParams().put("parent_id", parentReplyId);
        // Appending "" turns a null message into the text "null".
        getParams().put("content", msg + "");
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<Reply> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, Reply.class));
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }
}
