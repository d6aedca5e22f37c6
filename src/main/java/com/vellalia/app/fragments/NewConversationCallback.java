/*
 * Places a single fetched conversation into the list. A null result is logged and ignored.
 * Otherwise the conversation is wrapped as a UI row, any row with the same type and target id is
 * removed, and the new row goes where the list utility puts it.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.RLog;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NewConversationCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;

    NewConversationCallback(RongIMConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        insertConversation((Conversation) o);
    }

    public void insertConversation(Conversation conversation) {
        if (conversation == null) {
            RLog.d(this, "onEventMainThread", "getConversation : onSuccess, conversation = null");
            return;
        }

        // The row is built straight from the one conversation, not through the fragment's merging
        // of a list.
        UIConversation uiConversation = UIConversation.obtain(conversation, false);

        int oldPosition = fragment.adapter.findPosition(
                conversation.getConversationType(),
                conversation.getTargetId());

        // Removing the old row first keeps one row per conversation and leaves the search below
        // comparing only against the other rows.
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
