/*
 * Receives the result of the quitChatRoom call made by QuitChatRoomRunnable; neither success nor
 * error does anything.
 */
package com.vellalia.app.fragments;

import io.rong.imlib.RongIMClient;

class QuitChatRoomCallback extends RongIMClient.OperationCallback {
    private final QuitChatRoomRunnable runnable;

    QuitChatRoomCallback(QuitChatRoomRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
