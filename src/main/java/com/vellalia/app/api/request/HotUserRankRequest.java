/*
 * GET list request for user rankings. The path defaults to "user/rank/hot" unless setPath changes
 * it, an optional "order_by" parameter can be added, and the reply's "data" is turned into a
 * UserList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UserList;

public class HotUserRankRequest extends ApiListRequest<UserList> {

   private String path = "";

   public HotUserRankRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<UserList> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.GET;
   }

   @Override
   protected String getUrl() {
      // An empty or null path, including one passed to setPath, falls back to the default and is
      // kept as that default afterwards.
      if (TextUtils.isEmpty(path)) {
         path = "user/rank/hot";
      }
      return path;
   }

   @Override
   public void handleResponse(ApiResponse<UserList> response) {
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, UserList.class));
   }

   public void setPath(String path) {
      this.path = path;
   }

   public void setOrderBy(String orderBy) {
      // The value stays in the parameter map for later loads until it is replaced.
      getParams().put("order_by", orderBy);
   }
}
