/*
 * Posts a user id to miclink/leave and turns the reply data into a MicLink for the callback.
 * leaveMicLink fills the inherited parameters and restarts the loader, and handleResponse maps the
 * body with Gson.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.MicLink;

public class LeaveMicLinkRequest extends BaseApiRequest<MicLink> {

       public LeaveMicLinkRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<MicLink> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "miclink/leave";
       }

       public void leaveMicLink(String userId){
              RequestParams params = getParams();
              // user_id is put into the same RequestParams object on every call, so the last id
              // given is the one sent.
              params.put("user_id", userId);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<MicLink> response) {
              // When the data is null, Gson's fromJson returns null and the result is null.
              JsonObject json = response.getData();
              MicLink res = new Gson().fromJson(json, MicLink.class);
              response.setResult(res);
       }
}
