// Stand-in for the Rong IMKit's UIConversation: a conversation as a conversation list shows it.
package io.rong.imkit.model;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private MessageContent messageContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean top;
    private String draft;
    private Message.SentStatus sentStatus;
    private boolean gathered;

    /**
     * gatherState: whether this row stands for all conversations of its type.
     */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.uiConversationTitle = conversation.getConversationTitle();
        ui.messageContent = conversation.getLatestMessage();
        ui.uiConversationTime = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        ui.draft = conversation.getDraft();
        ui.sentStatus = conversation.getSentStatus();
        ui.gathered = gatherState;
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    /**
     * The conversation's own title; without one, the other side's name as soon as it is known,
     * else the other side's id.
     */
    public String getUIConversationTitle() {
        if (uiConversationTitle != null) {
            return uiConversationTitle;
        }
        UserInfo user = RongContext.getInstance().getUserInfoFromCache(conversationTargetId);
        return user != null && user.getName() != null ? user.getName() : conversationTargetId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public boolean isGathered() {
        return gathered;
    }

    public boolean isTop() {
        return top;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }
}
