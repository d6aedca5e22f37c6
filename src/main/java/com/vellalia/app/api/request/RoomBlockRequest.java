/*
 * POST to "room/block" that sends a user id and turns the reply's "data" into a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

/**
 * 禁播
 */
public class RoomBlockRequest extends BaseApiRequest<Result> {
   public RoomBlockRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<Result> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   @Override
   protected String getUrl() {
      return "room/block";
   }

   public void blockUser(String userId) {
      // Concatenating with "" turns a null id into the text "null".
      getParams().put("user_id", "" + userId);
      reload();
   }


   @Override
   public void handleResponse(ApiResponse<Result> response) {
      // A missing "data" key gives a null Result.
      JsonObject data = response.getData();
      Result rep = new Gson().fromJson(data, Result.class);
      response.setResult(rep);

   }
}
