/*
 * Request for "bankcard/new" that reads the "bank_list" array inside the reply's "data" and turns
 * it into a list of strings.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BankListRequest extends BaseApiRequest<List<String>> {
   public BankListRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<List<String>> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "bankcard/new";
   }

   @Override
   public void handleResponse(ApiResponse<List<String>> response) {
      JsonObject data = response.getData();
      // Without a "data" object this throws; the loader catches the exception and the result stays
      // null.
      JsonArray bank_list = data.getAsJsonArray("bank_list");
      // The TypeToken subclass carries the generic List<String> type, which a plain class literal
      // cannot express to Gson.
      List<String> list = new Gson().fromJson(bank_list, new BankListTypeToken(this).getType());
      response.setResult(list);
   }


}
