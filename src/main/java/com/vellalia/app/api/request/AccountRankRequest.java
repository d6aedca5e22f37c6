/*
 * List request for the "balance" path that turns the reply's "data" object into an
 * AccountRankResult with Gson.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class AccountRankRequest extends ApiListRequest<AccountRankResult> {

   public AccountRankRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<AccountRankResult> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "balance";
   }

   public void setRankDate(String rankDate) {
      // Concatenating with "" turns a null date into the text "null" rather than a null value.
      getParams().put("rank_date", "" + rankDate);
   }

   @Override
   public void handleResponse(ApiResponse<AccountRankResult> response) {
      // Null when the reply had no "data" key, and Gson then gives a null result.
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, AccountRankResult.class));
   }


}
