/*
 * Updates one conversation row's unread count after a refresh, keyed by the stored type and target
 * id, and redraws that row alone. Errors are ignored.
 */
package com.vellalia.app.fragments;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class UnreadCountRefreshCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Conversation.ConversationType type;
    final String targetId;

    UnreadCountRefreshCallback(RongIMConversationListFragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object o) {
        updateUnreadCount((Integer) o);
    }

    public void updateUnreadCount(Integer count) {
        // A negative position means the conversation has no row, so nothing is changed.
        int position = fragment.adapter.findPosition(type, targetId);if (position >= 0) {
            fragment.adapter.getItem(position).setUnReadMessageCount(count.intValue());
            // Rebinding through getView updates only the visible child for this row instead of
            // refreshing the whole list.
            fragment.adapter.getView(position, fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
