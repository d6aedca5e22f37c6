/*
 * Posts profile changes to profile/edit/<uid> and maps the reply data into a User. The uid in the
 * path comes from the userId field when StringUtils.isValid accepts it, and otherwise from the
 * user.uid entry in default shared preferences. editProfile and editIntroduction both reuse the
 * inherited parameters and restart the loader.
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
import com.vellalia.app.bean.User;
import com.vellalia.util.StringUtils;

public class EditProfileRequest extends BaseApiRequest<User> {
    private String userId;
    public EditProfileRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }


    @Override
    protected String getUrl() {
        String userId = this.userId;
        // Fallback path: with no valid userId the stored uid is used, so user.uid = "42" gives
        // profile/edit/42.
        if(!StringUtils.isValid(userId)){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
            userId = prefs.getString("user.uid", "");
        }
        return String.format("profile/edit/%s", userId);
    }

    @Override
    public void handleResponse(ApiResponse<User> response) {
        JsonObject json = response.getData();
        User res = new Gson().fromJson(json, User.class);
        response.setResult(res);
    }

    public void editProfile(String username,String avatar,int gender) {
        getParams().put("username", "" + username);
        getParams().put("avatar", "" + avatar);
        // The gender is sent as text, so 1 becomes "1"; parameters from earlier calls are not
        // cleared here.
        getParams().put("new_gender", "" + gender);
        super.reload();
    }
    public void editIntroduction(String content) {
        // Clearing first keeps username, avatar and new_gender from an earlier editProfile out of
        // this request, so only introduction is sent.
        getParams().clear();
        getParams().put("introduction", "" + content);
        super.reload();
    }
}
