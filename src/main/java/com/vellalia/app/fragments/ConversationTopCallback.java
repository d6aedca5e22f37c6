/*
 * Handles a top event by reinserting the affected conversation. Its row moves to whatever position
 * the list utility now picks for it, and the list is refreshed.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationTopCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Event.ConversationTopEvent event;

    ConversationTopCallback(RongIMConversationListFragment fragment, Event.ConversationTopEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onSuccess(Object o) {
        moveConversationToTop((List<Conversation>) o);
    }

    public void moveConversationToTop(List<Conversation> conversationList) {
        // An empty or null result returns before anything is touched, so the existing row stays
        // where it was.
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }

        UIConversation uiConversation = fragment.toUiConversation(conversationList);

        // The old row is found by the event's type and target id, not by the merged row's keys.
        int oldPosition = fragment.adapter.findPosition(event.getConversationType(), event.getTargetId());

        if (oldPosition >= 0) {
            fragment.adapter.remove(oldPosition);
        }

        // The search runs after the removal, so the row is placed against the remaining rows only.
        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, fragment.adapter);

        fragment.adapter.add(uiConversation, position);
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
