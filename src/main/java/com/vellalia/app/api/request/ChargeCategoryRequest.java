/*
 * GET request whose path comes from ApiPaths.CHARGE_CATEGORY; Gson turns the reply's "data" object
 * into ChargeCategorys as the typed result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.ApiPaths;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.ChargeCategorys;

public class ChargeCategoryRequest extends BaseApiRequest<ChargeCategorys> {

   public ChargeCategoryRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<ChargeCategorys> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.GET;
   }

   @Override
   protected String getUrl() {
      // The path is a shared constant, so changing it there changes this request too.
      return ApiPaths.CHARGE_CATEGORY;
   }


   @Override
   public void handleResponse(ApiResponse<ChargeCategorys> response) {
      // A reply without "data" gives a null result.
      JsonObject data = response.getData();
      ChargeCategorys category = new Gson().fromJson(data, ChargeCategorys.class);
      response.setResult(category);
   }
}
