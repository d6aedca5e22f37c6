/*
 * GET request that pings "watch/{id}/ping" for one watch id and turns the reply's "data" into a
 * WatchingTimeRep.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.WatchingTimeRep;

public class WatchingPingRequest extends BaseApiRequest<WatchingTimeRep> {

   public WatchingPingRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<WatchingTimeRep> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.GET;
   }

   /**
    * Null until requestPing sets it, so getUrl returns null before the first ping.
    */
   private String path;

   @Override
   protected String getUrl() {
      return path;
   }

   public void requestPing(int id) {
      // For example, id 7 gives "watch/7/ping"; the path is set before reload so the load uses it.
      path = String.format("watch/%s/ping", id);
      reload();
   }

   @Override
   public void handleResponse(ApiResponse<WatchingTimeRep> response) {
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, WatchingTimeRep.class));
   }
}
