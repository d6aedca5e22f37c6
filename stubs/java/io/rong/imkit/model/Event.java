// Stand-in for the Rong IMKit's Event: the events the kit posts on RongContext's event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {
    /** Posted for every message the app's user receives. */
    public static class OnReceiveMessageEvent {
        private final Message message;

        public OnReceiveMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** What the conversation events below share: which conversation they are about. */
    public abstract static class ConversationEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        ConversationEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationRemoveEvent extends ConversationEvent {
        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            super(type, targetId);
        }
    }

    public static class ConversationUnreadEvent extends ConversationEvent {
        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            super(type, targetId);
        }
    }

    public static class ConversationTopEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public ConversationTopEvent(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation's messages were deleted. */
    public static class MessagesClearEvent extends ConversationEvent {
        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            super(type, targetId);
        }
    }

    /** Asks the input bar to show or hide. */
    public static class InputViewEvent {
        private InputViewEvent() {
        }

        /**
         * In this stub the visibility argument is ignored, and the event has no field or getter
         * for it. The IMKit's InputViewEvent instead stores the flag, so a subscriber can tell
         * whether the input bar should show or hide.
         */
        public static InputViewEvent obtain(boolean visibility) {
            return new InputViewEvent();
        }
    }
}
