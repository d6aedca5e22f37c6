/*
 * Posts the push preference to user/set/push and maps the reply data into a User. setAcceptPush
 * writes accept_push into the inherited parameters and restarts the loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;

public class PushSettingRequest extends BaseApiRequest<User> {
       public PushSettingRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "user/set/push";
       }

       public void setAcceptPush(boolean accept){
              RequestParams params = getParams();
              // The boolean is sent as text, so false gives accept_push=false.
              params.put("accept_push", "" + accept);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<User> response) {
              JsonObject json = response.getData();
              // When the data is null, Gson's fromJson returns null and the User result is null.
              User user = new Gson().fromJson(json, User.class);
              response.setResult(user);
       }
}
