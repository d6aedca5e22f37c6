/*
 * Joins the chat room roomId through the RongIM client, requesting the number of initial messages
 * given by an integer resource and reporting to a JoinChatRoomCallback.
 */
package com.vellalia.app.fragments;

import com.vellalia.recorder.R;

import io.rong.imkit.RongIM;

class JoinChatRoomRunnable implements Runnable {
    private final SystemConversationFragment fragment;
    private final String roomId;

    JoinChatRoomRunnable(SystemConversationFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        // getResources needs the fragment to be attached to its host, so run must execute while it
        // is.
        int messageCount = this.fragment.getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
        RongIM.getInstance().getRongIMClient().joinChatRoom(this.roomId, messageCount, new JoinChatRoomCallback(this));
    }
}
