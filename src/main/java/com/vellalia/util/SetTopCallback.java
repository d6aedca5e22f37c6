/*
 * Receives the result of ChatManager's pin-to-top request and only logs it. Success reports the
 * Boolean the SDK returns, and failure reports the error code.
 */
package com.vellalia.util;

import io.rong.imlib.RongIMClient;

class SetTopCallback extends RongIMClient.ResultCallback {

    final ChatManager chatManager;

    SetTopCallback(ChatManager chatManager) {

        this.chatManager = chatManager;
    }

    @Override
    public void onSuccess(Object o) {
        // The untyped payload is cast to Boolean.
        onTopSet((Boolean) o);
    }

    public void onTopSet(Boolean succ) {
        Logger.logError(ChatManager.TAG, "set top succ :" + succ);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.logError(ChatManager.TAG, "set top fail :" + errorCode);
    }
}
