/*
 * List request, built on ApiListRequest, for "charge/list" that turns the reply's "data" into a
 * ChargeHistoryList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.ChargeHistoryList;

public class ChargeListRequest extends ApiListRequest<ChargeHistoryList> {


   public ChargeListRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<ChargeHistoryList> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "charge/list";
   }


   @Override
   public void handleResponse(ApiResponse<ChargeHistoryList> response) {
      // A missing "data" key leaves the result null.
      JsonObject data = response.getData();
      response.setResult(new Gson().fromJson(data, ChargeHistoryList.class));
   }
}
