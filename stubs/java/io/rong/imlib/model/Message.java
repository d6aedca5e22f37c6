// Stand-in for the Rong IM SDK's Message: one message in a conversation, as the in-memory store keeps it.
package io.rong.imlib.model;

public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private SentStatus sentStatus;
    private long sentTime;
    private MessageContent content;

    public Message() {
    }

    protected Message(Message other) {
        conversationType = other.conversationType;
        targetId = other.targetId;
        messageId = other.messageId;
        messageDirection = other.messageDirection;
        senderUserId = other.senderUserId;
        sentStatus = other.sentStatus;
        sentTime = other.sentTime;
        content = other.content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Message{" + messageId + " " + conversationType + ":" + targetId + " " + messageDirection
                + " from " + senderUserId + " " + content + "}";
    }

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    /**
     * Three of the SDK's statuses; it also has received, read and destroyed, each with a numeric
     * value.
     */
    public enum SentStatus {
        SENDING,
        FAILED,
        SENT
    }
}
