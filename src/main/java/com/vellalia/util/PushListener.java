/*
 * Answers Rong's push-message hook with ChatManager's loggedOut flag, which
 * ConnectCallback.onConnected resets to false after each successful connect.
 */
package com.vellalia.util;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

class PushListener implements RongIMClient.OnReceivePushMessageListener {

    final ChatManager manager;

    PushListener(ChatManager chatManager) {

        this.manager = chatManager;

    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        return manager.loggedOut;
    }

}
