package com.vellalia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.row.SystemMessageItemProvider;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.cache.UserInfoCache;
import com.vellalia.app.bean.RongCloudToken;
import com.vellalia.app.bean.SystemMessage;
import com.vellalia.app.service.PreferenceService;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatManager {

    static final String TAG = ChatManager.class.getSimpleName();

    private static ChatManager instance;

    static ConcurrentHashMap<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();

    private Context context;
    int tokenRetryCount = 0;

    private ConcurrentHashMap<Object, UnreadCallback> listeners = new ConcurrentHashMap<>();

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        // 只在主进程和push进程中初始化IMKit
        if ("com.vellalia.recorder".equals(getCurrentProcessName(context))
                || "io.rong.push".equals(getCurrentProcessName(context))) {

            RongIM.init(context);

            if ("com.vellalia.recorder".equals(getCurrentProcessName(context))) {
                RongIM.registerMessageType(SystemMessage.class);
                RongIM.getInstance().registerMessageTemplate(new SystemMessageItemProvider());

                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadListener(this),
                        Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.setOnReceiveMessageListener(new MessageListener(this));
                RongIM.setOnReceivePushMessageListener(new PushListener(this));

                InputProvider.ExtendProvider[] provider = {
                        new ImageInputProvider(RongContext.getInstance()),//图片
                        new CameraInputProvider(RongContext.getInstance()),//相机
                };
                RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

                RongIM.setUserInfoProvider(new UserInfoProvider(this), true);
                RongIM.setConversationBehaviorListener(new ConversationClickListener());

                syncUserInfoCache();
            }
        }
    }

    private void syncUserInfoCache() {
        Map<String, UserInfo> uInfo = UserInfoCache.getInstance().getAllUserInfo();
        if (!CollectionUtils.isEmpty(uInfo)) {
            userInfoCache.putAll(uInfo);
        }
    }

    public UserInfo getUserInfo(String userId) {
        return RongContext.getInstance().getUserInfoFromCache(userId);
    }

    UserInfo getCachedUserInfo(String userId) {
        UserInfo info = null;
        if (!TextUtils.isEmpty(userId) && userInfoCache != null) {
            if (!CollectionUtils.isEmpty(userInfoCache) && userInfoCache.containsKey(userId)) {
                info = userInfoCache.get(userId);
            } else {
                fetchUserInfo(userId);
            }
        }

        return info;
    }

    private void fetchUserInfo(String userId) {
        new UserInfoFetchTask(this).execute(userId);
    }

    public void addListener(Object key, UnreadCallback unreadCallback) {
        if (key == null || unreadCallback == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
        listeners.put(key, unreadCallback);
    }

    public void removeListener(Object key) {
        if (key == null || CollectionUtils.isEmpty(listeners)) {
            return;
        }

        if (listeners.containsKey(key)) {
            listeners.remove(key);
        }
    }

    void notifyUnreadCount(int count) {
        if (!CollectionUtils.isEmpty(listeners)) {
            for (Map.Entry<Object, UnreadCallback> entry : listeners.entrySet()) {
                entry.getValue().onUnreadCountChanged(count);
            }
        }
    }

    public void setConversationTop(Conversation.ConversationType type, String id) {
        Conversation c = RongIM.getInstance().getRongIMClient().getConversation(type, id);
        if (!c.isTop()) {
            RongIM.getInstance().getRongIMClient().setConversationToTop(type, id, true, new SetTopCallback(this));
        }
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIM.getInstance().getRongIMClient().addToBlacklist(userId, callback);
    }

    public void clearMessages(Conversation.ConversationType conversationType, String name, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIM.getInstance().getRongIMClient().clearMessages(conversationType, name, resultCallback);
    }

    boolean loggedOut = false;

    public void logout() {
        RongIM.getInstance().logout();

        final ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses("io.rong.push");

        loggedOut = true;
    }

    public int getUnreadCount() {
        int unreadCount = 0;
        if (RongIM.getInstance().getRongIMClient() != null) {
            unreadCount = RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
        }

        return unreadCount;
    }

    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public void connect(String token) {
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context))) {
            if (StringUtils.isEmpty(token)) {
                new TokenFetchTask().execute();
            } else {
                PreferenceService.getInstance().setRongToken(token);

                RongIM.connect(token, new ConnectCallback(this));
            }
        }
    }

    public boolean startPrivateChat(Context context, String userId, String title) {
        if (isConnected()) {
            RongIM.getInstance().startPrivateChat(context, userId, title);

            return true;
        } else {
            return false;
        }
    }

    public boolean startConversationList(Context context) {
        if (isConnected()) {
            RongIM.getInstance().startConversationList(context);

            return true;
        } else {
            return false;
        }
    }

    public boolean isConnected() {
        return RongIM.getInstance() != null
                && RongIM.getInstance().getRongIMClient() != null
                && RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public void reconnect() {
        if (!isConnected()) {
            String token = PreferenceService.getInstance().getRongToken();
            if (StringUtils.isEmpty(token)) {
                new TokenFetchTask().execute();
            } else {
                connect(token);
            }
        }
    }

    class TokenFetchTask extends AsyncTask<String, Void, ApiResponse<RongCloudToken>> {

        @Override
        protected ApiResponse<RongCloudToken> doInBackground(String... params) {
            return requestToken(params);
        }

        @Override
        protected void onPostExecute(ApiResponse<RongCloudToken> result) {
            onTokenReceived(result);
        }

        protected ApiResponse<RongCloudToken> requestToken(String... params) {
            ApiResponse<RongCloudToken> result = RongApi.fetchToken("rong/token");
            return result;
        }

        protected void onTokenReceived(ApiResponse<RongCloudToken> result) {
            if (result != null && result.getResult() != null) {
                connect(result.getResult().getToken());
            }
        }
    }

    class TokenRefreshTask extends AsyncTask<String, Void, ApiResponse<RongCloudToken>> {

        @Override
        protected ApiResponse<RongCloudToken> doInBackground(String... params) {
            return requestRefreshToken(params);
        }

        @Override
        protected void onPostExecute(ApiResponse<RongCloudToken> result) {
            onTokenReceived(result);
        }

        protected ApiResponse<RongCloudToken> requestRefreshToken(String... params) {
            ApiResponse<RongCloudToken> result = RongApi.refreshToken("rong/refresh/token");
            return result;
        }

        protected void onTokenReceived(ApiResponse<RongCloudToken> result) {
            if (result != null && result.getResult() != null) {
                connect(result.getResult().getToken());
            }
        }
    }

    public interface UnreadCallback {
        void onUnreadCountChanged(int count);
    }

}
