/*
 * Receives the result of the joinChatRoom call made by JoinChatRoomRunnable; success and error are
 * both ignored.
 */
package com.vellalia.app.fragments;

import io.rong.imlib.RongIMClient;

class JoinChatRoomCallback extends RongIMClient.OperationCallback {
    private final JoinChatRoomRunnable runnable;

    JoinChatRoomCallback(JoinChatRoomRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
