/*
 * Handles a remove event by reading the conversation again. If nothing comes back, the event's row
 * is deleted. Otherwise the row is replaced by the fresh merged data and placed anew in the list.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationRemoveCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Event.ConversationRemoveEvent event;

    ConversationRemoveCallback(RongIMConversationListFragment fragment, Event.ConversationRemoveEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onSuccess(Object o) {
        removeConversation((List<Conversation>) o);
    }

    public void removeConversation(List<Conversation> conversationList) {
        // The position is looked up from the event's type and target id before branching, so both
        // paths remove the same row.
        int oldPosition = fragment.adapter.findPosition(event.getType(), event.getTargetId());
        if (conversationList == null || conversationList.size() == 0) {
            if (oldPosition >= 0) {
                fragment.adapter.remove(oldPosition);
            }
            fragment.adapter.notifyDataSetChanged();
            return;
        }

        // Unlike the insert callbacks, the row to replace is found from the event's keys, not from
        // the merged row.
        UIConversation uiConversation = fragment.toUiConversation(conversationList);

        if (oldPosition >= 0) {
            fragment.adapter.remove(oldPosition);
        }

        // With the old row gone, e.g. a list of 5 shrinks to 4, and the new row's slot is chosen
        // within those 4.
        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, fragment.adapter);

        fragment.adapter.add(uiConversation, position);
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
