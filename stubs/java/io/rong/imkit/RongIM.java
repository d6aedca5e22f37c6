// Stand-in for the Rong IMKit's RongIM: the kit's entry point over the in-memory RongIMClient; opens the app's own conversation screens by rong:// URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.Event;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;

    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;

    private RongIM() {
    }

    /**
     * Every received message goes to the app's listener, then to the kit's event bus, then updates
     * the unread count; a conversation's history cleared through the client is posted on the bus.
     */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = receiveMessageListener != null && receiveMessageListener.onReceived(message, left);
                RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message));
                instance.notifyUnreadCount();
                return handled;
            }
        });
        RongIMClient.setConversationChangeListener(new RongIMClient.ConversationChangeListener() {
            @Override
            public void onMessagesCleared(Conversation.ConversationType type, String targetId) {
                RongContext.getInstance().getEventBus().post(new Event.MessagesClearEvent(type, targetId));
            }
        });
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Once connected, the unread count listener learns of what the store holds unread for the user, if anything. */
    public static RongIMClient connect(String token, final RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object userId) {
                callback.onSuccess(userId);
                if (instance.unreadCountListener != null
                        && RongIMClient.getInstance().getUnreadCount(instance.unreadCountTypes) > 0) {
                    instance.notifyUnreadCount();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(e);
            }

            @Override
            public void onTokenIncorrect() {
                callback.onTokenIncorrect();
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** No push service runs here, so no push message ever arrives. */
    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().setConversationBehaviorListener(listener);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    /** The count handed over is the unread total of the given types. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
    }

    /** Senders and receivers share one user info cache here, so nothing needs attaching to messages. */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    /** The plugins the input bar of a conversation of this type offers. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().setRegisteredExtendProviders(type, providers);
    }

    /** Sends through the client, then posts the message, with its new id and status, on the kit's event bus. */
    public void sendMessage(final Message message, String pushContent, String pushData,
            final RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Object messageId) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onError(messageId, e);
                }
            }
        });
    }

    /** As sendMessage, for an image message. */
    public void sendImageMessage(Message message, String pushContent, String pushData,
            final RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onError(message, e);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                if (callback != null) {
                    callback.onProgress(message, progress);
                }
            }

            @Override
            public void onSuccess(Message message) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * In IMKit this info also becomes what is attached to outgoing messages when attaching is
     * turned on. Here it is only put into the shared user info cache, exactly as
     * refreshUserInfoCache does.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.., which the app's conversation screen declares. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = baseUri(context).appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        start(context, uri);
    }

    /** Opens rong://<package>/conversationlist, which the app's conversation list screen declares. */
    public void startConversationList(Context context) {
        start(context, baseUri(context).appendPath("conversationlist").build());
    }

    /** Opens rong://<package>/subconversationlist?type=.., the conversations of one gathered type. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        start(context, baseUri(context).appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build());
    }

    private static Uri.Builder baseUri(Context context) {
        return Uri.parse("rong://" + context.getPackageName()).buildUpon();
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void notifyUnreadCount() {
        if (unreadCountListener != null) {
            unreadCountListener.onMessageIncreased(RongIMClient.getInstance().getUnreadCount(unreadCountTypes));
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
