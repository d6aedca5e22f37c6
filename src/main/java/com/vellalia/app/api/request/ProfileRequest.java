/*
 * Fetches a user's profile with a GET on profile/<uid> and maps the reply data into ProfileInfo.
 * setUserId stores the uid and restarts the loader. When no valid uid is stored, getUrl falls back
 * to the user.uid entry in default shared preferences.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.AppContext;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.ProfileInfo;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;

/**
 * 获取个人信息
 */
public class ProfileRequest extends BaseApiRequest<ProfileInfo> {

       private String userId;
       public ProfileRequest(Context context, LoaderManager loaderManager, ApiCallback<ProfileInfo> callback) {
              // The loader id comes from CommonUtils.generateLoaderId() rather than from the caller.
              super(context, loaderManager, CommonUtils.generateLoaderId(), callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.GET;
       }


       @Override
       protected String getUrl() {
              String userId = this.userId;
              // With userId unset and user.uid stored as "42", the path becomes profile/42.
              if (!StringUtils.isValid(userId)) {
                     SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
                     userId = prefs.getString("user.uid", "");
              }
              return String.format("profile/%s", userId);
       }

       @Override
       public void handleResponse(ApiResponse<ProfileInfo> response) {
              JsonObject json = response.getData();
              // A null data object makes Gson return null, so the ProfileInfo result can be null.
              response.setResult(new Gson().fromJson(json, ProfileInfo.class));
       }

       public void setUserId(String uid){
              // The uid is read only when getUrl builds the path, so it has to be set before the
              // reload.
              userId = uid;
              super.reload();
       }
}
