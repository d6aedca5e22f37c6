/*
 * List request, built on ApiListRequest, for "balance/cny/exchange/list" that turns the reply's
 * "data" into a WithdrawCashList.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.WithdrawCashList;

public class WithdrawCashListRequest extends ApiListRequest<WithdrawCashList> {


   public WithdrawCashListRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<WithdrawCashList> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "balance/cny/exchange/list";
   }


   @Override
   public void handleResponse(ApiResponse<WithdrawCashList> response) {
      // A reply without "data" leaves the result null.
      JsonObject data = response.getData();
      WithdrawCashList withdrawCashList = new Gson().fromJson(data, WithdrawCashList.class);
      response.setResult(withdrawCashList);
   }
}
