/*
 * Writes a fetched unread count onto the row for the type and target id given when the callback
 * was built, then rebinds only that row. Rows missing from the adapter are skipped, and an error
 * prints a note to standard error.
 */
package com.vellalia.app.fragments;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class UnreadCountCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Conversation.ConversationType type;
    final String targetId;

    UnreadCountCallback(RongIMConversationListFragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object o) {
        updateUnreadCount((Integer) o);
    }

    public void updateUnreadCount(Integer count) {
        int position = fragment.adapter.findPosition(type, targetId);if (position >= 0) {
            fragment.adapter.getItem(position).setUnReadMessageCount(count.intValue());
            // The child index is the adapter position minus the first visible position, e.g.
            // position 4 with first visible 2 uses child 2.
            fragment.adapter.getView(position, fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        System.err.print("Throw exception when get unread message count from ipc remote side!");
    }
}
