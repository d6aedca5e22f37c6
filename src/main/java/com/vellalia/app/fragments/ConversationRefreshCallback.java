/*
 * Refreshes a single conversation row from a lookup result. The merged UI row replaces any
 * existing row with the same type and target id and is reinserted at the position the list utility
 * picks. Empty results change nothing.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationRefreshCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;

    ConversationRefreshCallback(RongIMConversationListFragment fragment) {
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

        // The fragment turns the whole list into one row, which supplies the type and target id
        // used for the lookup below.
        UIConversation uiConversation = fragment.toUiConversation(conversationList);

        int oldPosition = fragment.adapter.findPosition(
                uiConversation.getConversationType(),
                uiConversation.getConversationTargetId());

        if (oldPosition >= 0) {
            fragment.adapter.remove(oldPosition);
        }

        // The search runs after the old row is removed, so the row's new place is judged against
        // the other rows only.
        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, fragment.adapter);

        fragment.adapter.add(uiConversation, position);
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
