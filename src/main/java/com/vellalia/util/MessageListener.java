/*
 * Listens for every incoming Rong message and logs it; system conversations are also pinned to the
 * top through ChatManager.setConversationTop, keyed by the message's target id.
 */
package com.vellalia.util;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class MessageListener implements RongIMClient.OnReceiveMessageListener {

    final ChatManager manager;

    MessageListener(ChatManager chatManager) {
        manager = chatManager;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        Logger.logError(ChatManager.TAG, "" + message);
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            manager.setConversationTop(Conversation.ConversationType.SYSTEM, message.getTargetId());
        }
        // Returns false for every message, whatever its type.
        return false;
    }

}
