/*
 * Answers Rong IM's user-info lookups with ChatManager.getCachedUserInfo, returning whatever that
 * method gives for the id.
 */
package com.vellalia.util;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoProvider implements RongIM.UserInfoProvider {

    final ChatManager manager;

    UserInfoProvider(ChatManager chatManager) {

        this.manager = chatManager;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        return manager.getCachedUserInfo(s);
    }
}
