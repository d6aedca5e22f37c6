/*
 * Logs in by posting a login type, an open id and an access token to user, and maps the reply data
 * into a User for the callback. login fills the inherited parameters and then restarts the loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.User;

public class UserLoginRequest extends BaseApiRequest<User> {
       public UserLoginRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "user";
       }

       public void login(String type, String openId, String token) {
              // Values are put as given, with no "" conversion, so null arguments are not turned
              // into text.
              getParams().put("type", type);
              getParams().put("openid", openId);
              getParams().put("access_token", token);
              super.reload();
       }

       @Override
       public void handleResponse(ApiResponse<User> response) {
              JsonObject json = response.getData();
              // A null data object makes Gson return null, so the User result can be null.
              User user = new Gson().fromJson(json, User.class);
              response.setResult(user);
       }
}
