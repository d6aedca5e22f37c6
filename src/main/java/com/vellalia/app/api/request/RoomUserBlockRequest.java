/*
 * POST to "room/user/block" that sends a user id and a room id, then turns the reply's "data" into
 * a Result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class RoomUserBlockRequest extends BaseApiRequest<Result> {

   public RoomUserBlockRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<Result> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   @Override
   protected String getUrl() {
      return "room/user/block";
   }

   public void blockUserInRoom(String userId, String roomId) {
      // user_id is stored as given, but room_id goes through "" concatenation, so a null room id
      // becomes the text "null".
      getParams().put("user_id", userId);
      getParams().put("room_id", "" + roomId);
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
