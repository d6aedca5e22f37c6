/*
 * Applies a conversation lookup to one list row. An empty or null result deletes the row at the
 * position given when the callback was built. Otherwise the fragment merges the conversations into
 * one UI row, which replaces any row with the same type and target id and is placed where the list
 * utility says.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationInsertCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final int position;

    ConversationInsertCallback(RongIMConversationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        insertConversation((List<Conversation>) o);
    }

    public void insertConversation(List<Conversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            // A negative stored position skips the removal, but the adapter is still notified.
            if (position >= 0) {
                fragment.adapter.remove(position);
            }
            fragment.adapter.notifyDataSetChanged();
            return;
        }

        UIConversation uiConversation = fragment.toUiConversation(conversationList);

        int oldPosition = fragment.adapter.findPosition(uiConversation.getConversationType(),
                uiConversation.getConversationTargetId());

        // Removing the old row first keeps the type and target pair from appearing twice. It also
        // means the placement search runs on the list without that row.
        if (oldPosition >= 0) {
            fragment.adapter.remove(oldPosition);
        }

        // This local hides the field, so the stored position is used only in the empty-result
        // branch above.
        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, fragment.adapter);

        fragment.adapter.add(uiConversation, position);
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
