/*
 * Creates a live session by posting to live/new and maps the reply data to a LivePrepareInfo.
 * Parameters build up in the inherited RequestParams, so setLiveType has to run before createLive
 * for its type to go with that request.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.LivePrepareInfo;

public class CreateLiveRequest extends BaseApiRequest<LivePrepareInfo> {
    public CreateLiveRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LivePrepareInfo> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "live/new";
    }

    /**
     * Only stores the type parameter; no request starts until createLive reloads.
     */
    public  void setLiveType(String type){
        RequestParams params = getParams();
        params.put("type", type);
    }

    public void createLive(String title,String game,String model,String tag,boolean useCover){
        // Each argument is concatenated with "", so a null title, game, model or tag is sent as
        // the text null.
        getParams().put("title", "" + title);
        getParams().put("game", "" + game);
        getParams().put("model", "" + model);
        getParams().put("tag", "" + tag);
        // The boolean is sent as text, so useCover = true gives use_cover=true.
        getParams().put("use_cover", "" + useCover);
        reload();
    }

    @Override
    public void handleResponse(ApiResponse<LivePrepareInfo> response) {
        JsonObject json = response.getData();
        LivePrepareInfo res = new Gson().fromJson(json, LivePrepareInfo.class);
        response.setResult(res);
    }
}
