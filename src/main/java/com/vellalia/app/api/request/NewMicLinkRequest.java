/*
 * Posts a room id to miclink/new and turns the reply data into a MicLink for the callback.
 * createMicLink fills the inherited parameters and restarts the loader, and handleResponse maps
 * the body with Gson.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.MicLink;

public class NewMicLinkRequest extends BaseApiRequest<MicLink> {

       public NewMicLinkRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<MicLink> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "miclink/new";
       }

       public void createMicLink(String roomId){
              RequestParams params = getParams();
              // room_id is put into the same RequestParams object on every call, so the last id
              // given is the one sent.
              params.put("room_id", roomId);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<MicLink> response) {
              JsonObject json = response.getData();
              // When the data is null, Gson's fromJson returns null and the result is null.
              MicLink res = new Gson().fromJson(json, MicLink.class);
              response.setResult(res);
       }
}
