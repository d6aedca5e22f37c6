/*
 * Request for "qiniu/bankcard/token" that turns the reply's "data" object into an
 * UploadQiniuTokenInfo. Unlike the avatar token request, which forces GET, it uses the base
 * class's HTTP method.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.bean.UploadQiniuTokenInfo;

public class BankcardTokenRequest extends BaseApiRequest<UploadQiniuTokenInfo> {


   public BankcardTokenRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<UploadQiniuTokenInfo> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   protected String getUrl() {
      return "qiniu/bankcard/token";
   }


   @Override
   public void handleResponse(ApiResponse<UploadQiniuTokenInfo> response) {
      // A missing "data" key gives a null result.
      JsonObject data = response.getData();
      UploadQiniuTokenInfo tokenInfo = new Gson().fromJson(data, UploadQiniuTokenInfo.class);
      response.setResult(tokenInfo);
   }

}
