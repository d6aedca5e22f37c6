// Stand-in for the Rong IM SDK's RongIMClient: keeps connections, conversations, messages and unread counts in a store shared by the whole process, so users connected in turn in one JVM see each other's messages.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    /** Guards everything below. */
    private static final Object lock = new Object();
    /** Each user's conversations by "type:targetId". */
    private static final Map<String, Map<String, Entry>> store = new HashMap<>();
    /** Members of each chat room. */
    private static final Map<String, Set<String>> chatRooms = new HashMap<>();
    /** Users each user has blacklisted. */
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static int lastMessageId;
    /** Sent times rise with every message, as the IM server orders them, so the latest is never tied. */
    private static long lastSentTime;

    private static OnReceiveMessageListener receiveMessageListener;
    private static ConversationChangeListener conversationChangeListener;

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    private RongIMClient() {
    }

    /**
     * Another client in this process, already connected as userId, sharing the store with the app's
     * client (getInstance()): what it sends to the app's user arrives as a live message. For tests.
     */
    public RongIMClient(String userId) {
        currentUserId = userId;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A new process starts disconnected; what the store holds stays, as it would on the server. */
    public static void init(Context context) {
        // The context is ignored here; the SDK's init reads the app key from the manifest's
        // metadata through it.
        instance.logout();
    }

    /**
     * A token names the user it was issued for: the user id is the token up to its first ':' (the
     * whole token if it has none). An empty token is incorrect.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return instance;
        }
        // No server checks the token, so any non-empty token connects, unlike the SDK, where the
        // server rejects a token it did not issue.
        int colon = token.indexOf(':');
        final String userId = colon < 0 ? token : token.substring(0, colon);
        instance.currentUserId = userId;
        instance.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The kit hears here of changes the app's user makes to its conversations (IMKit wraps the client for this). */
    public static void setConversationChangeListener(ConversationChangeListener listener) {
        conversationChangeListener = listener;
    }

    /** Checks that the type carries its @MessageTag; contents pass between users as objects, so nothing else is needed. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        // The SDK throws its checked AnnotationNotFoundException where this stub throws
        // IllegalArgumentException.
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
    }

    public void logout() {
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Read receipts are off, as in IMKit's default configuration. */
    public boolean getReadReceipt() {
        return false;
    }

    /** Read receipts are off (see getReadReceipt), so there is nothing to send. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
    }

    /**
     * pushContent and pushData are ignored; the SDK uses them for the push notification of a
     * receiver who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData, final SendMessageCallback callback) {
        final ErrorCode error = send(message);
        final int messageId = message.getMessageId();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(messageId);
                } else {
                    callback.onError(messageId, error);
                }
            }
        });
    }

    /** There is no upload server: the image's remote URI is its local one. */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
            final SendImageMessageCallback callback) {
        ImageMessage image = (ImageMessage) message.getContent();
        if (image.getRemoteUri() == null) {
            image.setRemoteUri(image.getLocalUri());
        }
        final ErrorCode error = send(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(message);
                if (error == null) {
                    // Progress jumps straight to 100, unlike the SDK, which reports it as the
                    // upload goes.
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        });
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            Entry entry = entry(currentUserId, type, targetId, false);
            return entry == null ? null : entry.conversation;
        }
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation> callback) {
        succeed(callback, getConversation(type, targetId));
    }

    /** Top conversations first, then the most recent. */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
            Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (lock) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Entry entry : entries(currentUserId).values()) {
                if (wanted.isEmpty() || wanted.contains(entry.conversation.getConversationType())) {
                    list.add(entry.conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        succeed(callback, list);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            // Drops the conversation's messages with it, unlike the SDK, which only takes the
            // conversation off the list and keeps its messages.
            return entries(currentUserId).remove(key(type, targetId)) != null;
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (lock) {
            Entry entry = entry(currentUserId, type, targetId, false);
            found = entry != null;
            if (found) {
                entry.conversation.setTop(isTop);
            }
        }
        succeed(callback, found);
    }

    public int getTotalUnreadCount() {
        int total = 0;
        synchronized (lock) {
            for (Entry entry : entries(currentUserId).values()) {
                total += entry.conversation.getUnreadMessageCount();
            }
        }
        return total;
    }

    /** The unread count of the given types only, or of all when none is given. */
    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int total = 0;
        synchronized (lock) {
            for (Entry entry : entries(currentUserId).values()) {
                if (wanted.isEmpty() || wanted.contains(entry.conversation.getConversationType())) {
                    total += entry.conversation.getUnreadMessageCount();
                }
            }
        }
        return total;
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        succeed(callback, getUnreadCount(types));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation conversation = getConversation(type, targetId);
        succeed(callback, conversation == null ? 0 : conversation.getUnreadMessageCount());
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            Entry entry = entry(currentUserId, type, targetId, false);
            if (entry != null) {
                entry.conversation.setUnreadMessageCount(0);
            }
            return entry != null;
        }
    }

    /** The newest count messages, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
            ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** The count messages before oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
            int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (lock) {
            Entry entry = entry(currentUserId, type, targetId, false);
            if (entry != null) {
                int end = entry.messages.size();
                if (oldestMessageId >= 0) {
                    end = 0;
                    while (end < entry.messages.size() && entry.messages.get(end).getMessageId() != oldestMessageId) {
                        end++;
                    }
                }
                result.addAll(entry.messages.subList(Math.max(0, end - count), end));
            }
        }
        Collections.reverse(result);
        succeed(callback, result);
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId, ResultCallback<Boolean> callback) {
        synchronized (lock) {
            Entry entry = entry(currentUserId, type, targetId, false);
            if (entry != null) {
                entry.messages.clear();
                entry.conversation.setUnreadMessageCount(0);
            }
        }
        succeed(callback, true);
        if (this == instance && conversationChangeListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    conversationChangeListener.onMessagesCleared(type, targetId);
                }
            });
        }
    }

    public boolean deleteMessages(int[] messageIds) {
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) {
            ids.add(id);
        }
        boolean deleted = false;
        synchronized (lock) {
            for (Entry entry : entries(currentUserId).values()) {
                Iterator<Message> it = entry.messages.iterator();
                while (it.hasNext()) {
                    if (ids.contains(it.next().getMessageId())) {
                        it.remove();
                        deleted = true;
                    }
                }
            }
        }
        return deleted;
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        synchronized (lock) {
            set(blacklists, currentUserId).add(userId);
        }
        succeed(callback);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored; in the SDK it is how many recent chat room messages are
        // fetched on joining.
        synchronized (lock) {
            set(chatRooms, chatRoomId).add(currentUserId);
        }
        succeed(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (lock) {
            set(chatRooms, chatRoomId).remove(currentUserId);
        }
        succeed(callback);
    }

    /** No customer-service agent or robot runs here: the session starts and reports that no service answers. */
    public void startCustomService(String kefuId, final ICustomServiceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new CustomServiceConfig());
                listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE);
            }
        });
    }

    /**
     * Does nothing here; in the SDK it ends the customer-service session.
     */
    public void stopCustomService(String kefuId) {
    }

    /** With no service behind the session, an evaluation has no one to go to. */
    public void evaluateCustomService(String kefuId, boolean isRobotResolved) {
    }

    /**
     * Like the other overload, sends no evaluation.
     */
    public void evaluateCustomService(String kefuId, int source, String suggest) {
    }

    /**
     * Keeps the message in the sender's conversation and a copy in each receiver's: the target user
     * of a one-to-one conversation, or the other members of a chat room. A copy for the app's
     * connected user is also handed to the receive listener. Returns the error, if any.
     */
    private ErrorCode send(Message message) {
        List<Message> delivered = new ArrayList<>();
        ErrorCode error = null;
        synchronized (lock) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                message.setSentStatus(Message.SentStatus.FAILED);
                return ErrorCode.IPC_DISCONNECT;
            }
            Conversation.ConversationType type = message.getConversationType();
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
            message.setSentTime(lastSentTime);
            message.setSentStatus(Message.SentStatus.SENT);
            add(currentUserId, message, false);

            // Group messages go to no one but the sender, as no group members are kept; the SDK's
            // server delivers them to each member.
            boolean room = type == Conversation.ConversationType.CHATROOM || type == Conversation.ConversationType.GROUP;
            Set<String> receivers = new HashSet<>();
            if (type == Conversation.ConversationType.CHATROOM) {
                receivers.addAll(set(chatRooms, message.getTargetId()));
            } else if (!room) {
                receivers.add(message.getTargetId());
            }
            receivers.remove(currentUserId);
            for (String receiver : receivers) {
                if (set(blacklists, receiver).contains(currentUserId)) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    error = ErrorCode.REJECTED_BY_BLACKLIST;
                    continue;
                }
                Message copy = Message.obtain(room ? message.getTargetId() : currentUserId, type, message.getContent());
                copy.setMessageId(++lastMessageId);
                copy.setSenderUserId(currentUserId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentTime(message.getSentTime());
                copy.setSentStatus(Message.SentStatus.SENT);
                add(receiver, copy, true);
                if (receiver.equals(instance.currentUserId)) {
                    delivered.add(copy);
                }
            }
        }
        for (final Message copy : delivered) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (receiveMessageListener != null) {
                        // left is always 0 here; in the SDK it counts the messages still to come
                        // in the batch being received.
                        receiveMessageListener.onReceived(copy, 0);
                    }
                }
            });
        }
        return error;
    }

    private static void add(String owner, Message message, boolean unread) {
        Entry entry = entry(owner, message.getConversationType(), message.getTargetId(), true);
        entry.messages.add(message);
        Conversation conversation = entry.conversation;
        conversation.setLatestMessage(message.getContent());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        conversation.setSentStatus(message.getSentStatus());
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private static Map<String, Entry> entries(String owner) {
        Map<String, Entry> entries = store.get(owner);
        if (entries == null) {
            entries = new HashMap<>();
            store.put(owner, entries);
        }
        return entries;
    }

    private static Entry entry(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Entry> entries = entries(owner);
        Entry entry = entries.get(key(type, targetId));
        if (entry == null && create) {
            entry = new Entry(Conversation.obtain(type, targetId, null));
            entries.put(key(type, targetId), entry);
        }
        return entry;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static Set<String> set(Map<String, Set<String>> sets, String key) {
        Set<String> set = sets.get(key);
        if (set == null) {
            set = new HashSet<>();
            sets.put(key, set);
        }
        return set;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** One conversation of one user, with its messages, oldest first. */
    private static final class Entry {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Entry(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    /**
     * Only the two codes this stub raises; the SDK's enum has many more, each with a numeric code.
     */
    public enum ErrorCode {
        IPC_DISCONNECT,
        REJECTED_BY_BLACKLIST
    }

    public interface ConnectionStatusListener {
        /**
         * Two states only; the SDK's enum also has states such as connecting, network unavailable
         * and kicked offline by another client.
         */
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public interface ConversationChangeListener {
        void onMessagesCleared(Conversation.ConversationType type, String targetId);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(io.rong.notification.PushNotificationMessage message);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    /** onSuccess is handed the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public abstract void onTokenIncorrect();
    }

    /** onSuccess is handed the message id. */
    public abstract static class SendMessageCallback extends ResultCallback<Object> {
        public abstract void onError(Integer messageId, ErrorCode e);

        @Override
        public void onError(ErrorCode e) {
            onError(null, e);
        }
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode e);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }
}
