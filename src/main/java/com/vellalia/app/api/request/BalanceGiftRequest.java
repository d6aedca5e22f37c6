/*
 * Request for "balance/gift" that turns the reply's "data" object into a BalanceGift with Gson;
 * the HTTP method is left to the base class.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.BalanceGift;

public class BalanceGiftRequest extends BaseApiRequest<BalanceGift> {
   public BalanceGiftRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<BalanceGift> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "balance/gift";
   }

   @Override
   public void handleResponse(ApiResponse<BalanceGift> response) {
      // Null when the reply lacks "data", which gives a null result.
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, BalanceGift.class));
   }
}
