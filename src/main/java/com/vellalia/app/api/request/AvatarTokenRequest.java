/*
 * GET request to "qiniu/avatar/token" that turns the reply's "data" object into an
 * UploadQiniuTokenInfo and stores it as the typed result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.UploadQiniuTokenInfo;

public class AvatarTokenRequest extends BaseApiRequest<UploadQiniuTokenInfo> {

   public AvatarTokenRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<UploadQiniuTokenInfo> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      // Overrides the base method so this token fetch is always sent as GET.
      return HttpMethod.GET;
   }

   @Override
   protected String getUrl() {
      return "qiniu/avatar/token";
   }


   @Override
   public void handleResponse(ApiResponse<UploadQiniuTokenInfo> response) {
      // A reply without "data" gives a null token info, not an exception.
      JsonObject data = response.getData();
      UploadQiniuTokenInfo tokenInfo = new Gson().fromJson(data, UploadQiniuTokenInfo.class);
      response.setResult(tokenInfo);
   }

}
