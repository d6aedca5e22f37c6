/*
 * Loads one live video by a GET on live/video/<id> and maps the reply data into a LiveStream.
 * loadLiveStream must run first, because getUrl returns whatever path it last stored.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.LiveStream;

public class LiveStreamRequest extends BaseApiRequest<LiveStream> {

       /**
        * Empty until loadLiveStream assigns the formatted path.
        */
       private String url = "";
       public LiveStreamRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<LiveStream> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.GET;
       }

       @Override
       protected String getUrl() {
              return url;
       }

       @Override
       public void handleResponse(ApiResponse<LiveStream> response) {
              JsonObject json = response.getData();
              response.setResult(new Gson().fromJson(json, LiveStream.class));
       }


       public void loadLiveStream(String liveId){
              // For liveId "15" the path becomes live/video/15, and reload then requests it.
              url = String.format("live/video/%s", liveId);
              reload();
       }
}
