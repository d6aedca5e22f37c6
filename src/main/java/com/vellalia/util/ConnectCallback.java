/*
 * Handles the outcome of a Rong IM connect attempt for ChatManager. On success it clears the
 * manager's logged-out flag and registers the stored user's name and avatar as the current Rong
 * user. On a rejected token it may start a token refresh, and other errors are only logged.
 */
package com.vellalia.util;

import android.net.Uri;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

class ConnectCallback extends RongIMClient.ConnectCallback {

    final ChatManager manager;

    ConnectCallback(ChatManager chatManager) {

        this.manager = chatManager;
    }

    @Override
    public void onSuccess(Object o) {
        // The success payload is cast to String and used as the current user's id.
        onConnected((String) o);
    }

    @Override
    public void onTokenIncorrect() {
        if (manager.tokenRetryCount <= 1) {
            Logger.logError(ChatManager.TAG, "rong token incorrect");
            manager.new TokenRefreshTask().execute();
        }
    }

    public void onConnected(String data) {
        manager.loggedOut = false;

        User user = PreferenceService.getInstance().loadUser();
        UserInfo userInfo = new UserInfo(data, user.getUsername(), Uri.parse(user.getAvatar()));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.logError(ChatManager.TAG, "" + errorCode);
    }
}
