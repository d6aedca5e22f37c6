/*
 * Fetches information about one live by a GET on a path formatted from ApiPaths.LIVE_INFO and the
 * live id, and maps the reply data into a Result. loadLiveInfo sets the path and restarts the
 * loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.ApiPaths;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class LiveInfoRequest extends BaseApiRequest<Result> {

       /**
        * Starts empty; loadLiveInfo replaces it before each reload, and getUrl returns whatever
        * was stored last.
        */
       private String url = "";
       public LiveInfoRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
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


       public void loadLiveInfo(String liveId){
              // The path is rebuilt on each call, so loading another live only needs a new id.
              url = String.format(ApiPaths.LIVE_INFO, liveId);
              reload();
       }
       @Override
       public void handleResponse(ApiResponse<Result> response) {
              JsonObject json = response.getData();
              response.setResult(new Gson().fromJson(json, Result.class));
       }
}
