/*
 * Sets the unread count from an unread event onto the matching row and redraws that row only. The
 * row is keyed by the event's type and target id, and errors print a note to standard error.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;

class UnreadEventCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Event.ConversationUnreadEvent event;

    UnreadEventCallback(RongIMConversationListFragment fragment, Event.ConversationUnreadEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onSuccess(Object o) {
        updateUnreadCount((Integer) o);
    }

    public void updateUnreadCount(Integer count) {
        // Type and target id are read from the event each time, not copied into fields.
        int position = fragment.adapter.findPosition(event.getType(), event.getTargetId());
        if (position >= 0) {
            fragment.adapter.getItem(position).setUnReadMessageCount(count.intValue());
            // The visible child is picked by subtracting the first visible position, e.g. position
            // 6 with first visible 3 gives child 3.
            fragment.adapter.getView(position, fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        System.err.print("Throw exception when get unread message count from ipc remote side!");


    }
}
