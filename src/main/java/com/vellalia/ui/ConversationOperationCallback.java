/*
 * RongIMClient operation callback built for a ConversationActivity; both onSuccess and onError
 * return without acting.
 */
package com.vellalia.ui;

import io.rong.imlib.RongIMClient;

class ConversationOperationCallback extends RongIMClient.OperationCallback {
    final ConversationActivity activity;

    ConversationOperationCallback(ConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
    }
}
