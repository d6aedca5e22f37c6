/*
 * Updates or inserts one conversation row. The fragment merges the returned conversations into a
 * single UI row, any row with the same type and target id is removed, and the new row goes where
 * the list utility places it. An empty or null result leaves the list as it was.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationListRefreshCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;

    ConversationListRefreshCallback(RongIMConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        insertConversation((List<Conversation>) o);
    }

    public void insertConversation(List<Conversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }

        UIConversation uiConversation = fragment.toUiConversation(conversationList);

        int oldPosition = fragment.adapter.findPosition(
                uiConversation.getConversationType(),
                uiConversation.getConversationTargetId());

        // The old row is dropped before the search, so the list never holds two rows for one
        // conversation and the search doesn't compare against the stale row.
        if (oldPosition >= 0) {
            fragment.adapter.remove(oldPosition);
        }

        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, fragment.adapter);

        fragment.adapter.add(uiConversation, position);
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
