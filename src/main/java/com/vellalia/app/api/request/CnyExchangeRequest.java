/*
 * POST to "balance/cny", the same path BalanceCnyRequest reads, that sends one value as "count"
 * and turns the reply's "data" into a User.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.User;

public class CnyExchangeRequest extends BaseApiRequest<User> {

   public CnyExchangeRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<User> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   @Override
   protected String getUrl() {
      return "balance/cny";
   }

   public void exchange(int exchangeId) {
      // The argument is sent under the key "count"; for example, exchange(3) sends count=3.
      getParams().put("count", "" + exchangeId);
      reload();
   }

   @Override
   public void handleResponse(ApiResponse<User> response) {
      // A reply without "data" gives a null User.
      JsonObject data = response.getData();
      User user = new Gson().fromJson(data, User.class);
      response.setResult(user);
   }
}
