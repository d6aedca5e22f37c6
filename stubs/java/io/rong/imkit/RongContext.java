// Stand-in for the Rong IMKit's RongContext: the kit's context, holding its user info cache, message templates, listeners, event bus and background executor.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final EventBus eventBus = new EventBus();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RongContext-background");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final InputProvider.MainInputProvider primaryInputProvider = new InputProvider.MainInputProvider(this);
    private final InputProvider.MainInputProvider secondaryInputProvider = new InputProvider.MainInputProvider(this);
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> extendProviders = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;

    private RongContext(Context base) {
        super(base);
    }

    /** One per application: a new application (a new process, or a new test) gets a fresh one. */
    static void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.getBaseContext() != app) {
            instance = new RongContext(app);
        }
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void executorBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    /** From the cache, else from the app's provider (cached when the app asked for caching); null when neither knows. */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** No group member info is ever set here. */
    public UserInfo getGroupUserInfoFromCache(String groupId, String userId) {
        return null;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUserInfo = cache;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** A template serves the message content class named by its @ProviderTag. */
    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        synchronized (messageTemplates) {
            messageTemplates.put(tag.messageContent(), provider);
        }
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (messageTemplates) {
            return messageTemplates.get(type);
        }
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(type);
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    /**
     * The one-line summary the content's template gives; the kit's own: a text message's text,
     * "[图片]" for a picture; else the content type's name.
     */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider template = getMessageTemplate(content.getClass());
        if (template != null) {
            return template.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return content instanceof ImageMessage ? "[图片]" : content.getClass().getSimpleName();
    }

    void setRegisteredExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        synchronized (extendProviders) {
            extendProviders.put(type, new ArrayList<>(Arrays.asList(providers)));
        }
    }

    /** The input bar plugins of conversations of this type; none unless set. */
    public List<InputProvider.ExtendProvider> getRegisteredExtendProviderList(Conversation.ConversationType type) {
        synchronized (extendProviders) {
            List<InputProvider.ExtendProvider> list = extendProviders.get(type);
            return list == null ? new ArrayList<InputProvider.ExtendProvider>() : new ArrayList<>(list);
        }
    }

    public InputProvider.MainInputProvider getPrimaryInputProvider() {
        return primaryInputProvider;
    }

    public InputProvider.MainInputProvider getSecondaryInputProvider() {
        return secondaryInputProvider;
    }

    /** IMKit keeps notifications quiet for the open conversation; the stand-in posts none, so it need not track it. */
    public void registerConversationInfo(ConversationInfo info) {
    }

    public void unregisterConversationInfo(ConversationInfo info) {
    }
}
