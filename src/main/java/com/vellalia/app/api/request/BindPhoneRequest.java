/*
 * POST to "user/bind/phone" that sends a phone, code and password, then turns the reply's "data"
 * into an AliasInfo.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.AliasInfo;

public class BindPhoneRequest extends BaseApiRequest<AliasInfo> {
   public BindPhoneRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<AliasInfo> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   @Override
   protected String getUrl() {
      return "user/bind/phone";
   }

   /**
    * The values go into the shared parameter map before reload, so they replace earlier values
    * under the same keys and are sent with the next load.
    */
   public void bindPhone(String phone, String code, String password) {
      getParams().put("phone", phone);
      getParams().put("code", code);
      getParams().put("password", password);
      reload();
   }


   @Override
   public void handleResponse(ApiResponse<AliasInfo> response) {
      JsonObject data = response.getData();
      // A missing "data" key gives a null AliasInfo.
      AliasInfo aliasInfo = new Gson().fromJson(data, AliasInfo.class);
      response.setResult(aliasInfo);
   }

}
