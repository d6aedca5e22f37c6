/*
 * Loads one user's profile off the main thread with RongApi.fetchUserInfo. Back on the main
 * thread, it stores the profile in UserInfoCache, in ChatManager's static userInfoCache and in
 * Rong IM's own cache, so later lookups find it. Execute the task with the user id as its first
 * argument; further arguments are ignored.
 */
package com.vellalia.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.cache.UserInfoCache;
import com.vellalia.app.bean.RongUserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoFetchTask extends AsyncTask<String, Integer, ApiResponse<RongUserInfo>> {

    final ChatManager manager;

    UserInfoFetchTask(ChatManager chatManager) {

        this.manager = chatManager;
    }

    @Override
    protected ApiResponse<RongUserInfo> doInBackground(java.lang.String... strings) {
        return requestUserInfo(strings);
    }

    @Override
    protected void onPostExecute(ApiResponse<RongUserInfo> rongUserInfoApiResponse) {
        onUserInfoLoaded(rongUserInfoApiResponse);
    }

    protected ApiResponse<RongUserInfo> requestUserInfo(String... strings) {
        ApiResponse<RongUserInfo> result = RongApi.fetchUserInfo(strings[0]);
        return result;
    }

    protected void onUserInfoLoaded(ApiResponse<RongUserInfo> result) {
        // Failed or empty responses are dropped silently; nothing is cached and no retry is made.
        if (result != null && result.isSuccess() && result.getResult() != null) {
            RongUserInfo rongInfo = result.getResult();
            UserInfo info = new UserInfo(rongInfo.getId(), rongInfo.getName(), Uri.parse(rongInfo.getAvatar()));
            UserInfoCache.getInstance().saveUserInfo(info);
            // The entry is keyed by the id in the server reply, not by the id the task was started
            // with.
            ChatManager.userInfoCache.put(rongInfo.getId(), info);

            RongIM.getInstance().refreshUserInfoCache(info);
        }
    }
}
