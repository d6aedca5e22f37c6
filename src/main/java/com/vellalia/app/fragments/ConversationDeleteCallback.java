/*
 * Result callback that runs once the IM client returns a conversation. It drops that
 * conversation's row from the list fragment's adapter, refreshes the list, and then asks the
 * shared RongIM client to remove the conversation.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class ConversationDeleteCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;

    ConversationDeleteCallback(RongIMConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        deleteConversation((Conversation) o);
    }

    public void deleteConversation(Conversation conversation) {
        // The lookup matches on conversation type and target id. A negative position means no row
        // is shown, so nothing is removed, but the list is still refreshed.
        int position = fragment.adapter.findPosition(conversation.getConversationType(), conversation.getTargetId());
        if (position >= 0) {
            fragment.adapter.remove(position);
        }

        fragment.adapter.notifyDataSetChanged();

        RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId());
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
