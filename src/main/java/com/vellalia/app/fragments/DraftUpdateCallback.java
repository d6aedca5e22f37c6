/*
 * Refreshes the draft text and send status of one conversation row after a message event. Among
 * the returned conversations it finds the one matching the event message's type and target id,
 * copies its draft onto that adapter item and redraws only that row.
 */
package com.vellalia.app.fragments;

import android.text.TextUtils;

import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

class DraftUpdateCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;
    final Event.OnReceiveMessageEvent event;

    DraftUpdateCallback(RongIMConversationListFragment fragment, Event.OnReceiveMessageEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onSuccess(Object o) {
        updateDraft((List<Conversation>) o);
    }

    public void updateDraft(List<Conversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }
        // Only the first matching conversation is applied. The break ends the loop whether or not
        // the row was found in the adapter.
        for (Conversation conversation : conversationList) {
            if (conversation.getConversationType().equals(event.getMessage().getConversationType())
                    && conversation.getTargetId().equals(event.getMessage().getTargetId())) {
                int position = fragment.adapter.findPosition(conversation.getConversationType(), conversation.getTargetId());
                if (position >= 0) {
                    fragment.adapter.getItem(position).setDraft(conversation.getDraft());
                    // An empty or null draft clears the status to null; otherwise the
                    // conversation's own status is copied.
                    if(TextUtils.isEmpty(conversation.getDraft())){
                        fragment.adapter.getItem(position).setSentStatus((Message.SentStatus) null);
                    }else {
                        fragment.adapter.getItem(position).setSentStatus(conversation.getSentStatus());
                    }
                    // Calling getView with the visible child rebinds that single row in place
                    // instead of notifying the whole adapter. The child index is the position
                    // minus the first visible position, e.g. position 7 with first visible 5 gives
                    // child 2. A row off screen gives a null child from getChildAt.
                    fragment.adapter.getView(position, fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
                }

                break;
            }
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
