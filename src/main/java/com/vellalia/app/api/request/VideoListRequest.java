/*
 * List request whose path is whatever setPath or the public field holds; the reply's "data" is
 * turned into a VideoList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.VideoList;

public class VideoListRequest extends ApiListRequest<VideoList> {

   /**
    * Empty by default and returned unchanged by getUrl, so a load before setPath uses just the
    * base URL.
    */
   public String path = "";

   public VideoListRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<VideoList> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public String getUrl() {
      return path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   @Override
   public void handleResponse(ApiResponse<VideoList> response) {
      JsonObject data = response.getData();
      // A missing "data" key gives a null VideoList.
      VideoList videoList = new Gson().fromJson(data, VideoList.class);
      response.setResult(videoList);
   }
}
