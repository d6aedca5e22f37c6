/*
 * Leaves the chat room whose id is the fragment's targetId, read at the moment run executes, and
 * reports the result to a QuitChatRoomCallback.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.RongIM;

class QuitChatRoomRunnable implements Runnable {
    private final SystemConversationFragment fragment;

    QuitChatRoomRunnable(SystemConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RongIM.getInstance().getRongIMClient().quitChatRoom(this.fragment.targetId, new QuitChatRoomCallback(this));
    }
}
