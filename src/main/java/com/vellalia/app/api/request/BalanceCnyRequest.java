/*
 * Request for "balance/cny" that turns the reply's "data" object into a BalanceCny with Gson; the
 * HTTP method is left to the base class.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.BalanceCny;

public class BalanceCnyRequest extends BaseApiRequest<BalanceCny> {

   public BalanceCnyRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<BalanceCny> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "balance/cny";
   }


   @Override
   public void handleResponse(ApiResponse<BalanceCny> response) {
      // Null when the reply lacks "data", which gives a null result.
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, BalanceCny.class));
   }
}
