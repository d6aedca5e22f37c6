/*
 * POST request that builds a per-watch "watch/{id}/reward" path, sends a reward code and turns the
 * reply's "data" into a BalanceRep.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.BalanceRep;

public class BalanceRewardRequest extends BaseApiRequest<BalanceRep> {

   public BalanceRewardRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<BalanceRep> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   /**
    * Null until submitReward sets it, so getUrl returns null before the first submit.
    */
   private String path;

   @Override
   protected String getUrl() {
      return path;
   }

   public void submitReward(int id, String reward) {
      // For example, id 42 gives "watch/42/reward".
      path = String.format("watch/%s/reward", id);
      getParams().put("code", "" + reward);
      // The path and parameter are set before reload, so the next load uses them.
      reload();
   }

   @Override
   public void handleResponse(ApiResponse<BalanceRep> response) {
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, BalanceRep.class));
   }
}
