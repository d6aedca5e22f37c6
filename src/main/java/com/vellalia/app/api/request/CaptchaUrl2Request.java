/*
 * GET request to "captcha2" that turns the reply's "data" into a CaptchaUrlRep; it differs from
 * CaptchaUrlRequest only in its path.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.CaptchaUrlRep;

public class CaptchaUrl2Request extends BaseApiRequest<CaptchaUrlRep> {
   public CaptchaUrl2Request(Context context, LoaderManager loaderManager, int id, ApiCallback<CaptchaUrlRep> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      // Forces GET whatever the base class default is.
      return HttpMethod.GET;
   }

   @Override
   protected String getUrl() {
      return "captcha2";
   }


   @Override
   public void handleResponse(ApiResponse<CaptchaUrlRep> response) {
      // A reply without "data" leaves the result null.
      JsonObject data = response.getData();
      CaptchaUrlRep captchaUrlRep = new Gson().fromJson(data, CaptchaUrlRep.class);
      response.setResult(captchaUrlRep);
   }

}
