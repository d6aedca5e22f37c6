package com.vellalia.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.LeyoSystemMessageAdapter;
import com.vellalia.recorder.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one conversation, shown inside SystemConversationFragment (its layout names
 * this class under the id list). Loads the latest 30 messages, earlier ones on demand, follows new
 * messages, and shows how many arrived unread.
 */
public class LeyoSystemMessageListFragment extends MessageListFragment {

    static final int PAGE_SIZE = 30;

    LeyoSystemMessageAdapter adapter;
    ListView listView;
    View loadMoreView;
    boolean hasMoreHistory = false;
    boolean isLoadingHistory = false;

    Conversation conversation;
    boolean unreadEnabled = true;
    int unreadCount = 0;
    TextView unreadBanner;
    boolean bannerClicked = false;

    /**
     * Messages that arrived below the visible rows; -1 while there are none.
     */
    int unreadPosition = -1;
    TextView unreadCountText;
    View scrollHintView;
    GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message_list, container, false);
        listView = (ListView) view.findViewById(R.id.rc_list);
        unreadBanner = (TextView) view.findViewById(R.id.rc_unread_message);
        scrollHintView = view.findViewById(R.id.rc_new_message_hint);
        unreadCountText = (TextView) view.findViewById(R.id.rc_new_message_count);

        loadMoreView = inflater.inflate(R.layout.item_load_more, listView, false);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHistory(PAGE_SIZE);
            }
        });
        listView.addFooterView(loadMoreView);

        adapter = new LeyoSystemMessageAdapter(getActivity());
        adapter.setOnItemHandlerListener(new SystemMessageHandlerListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
        gestureDetector = new GestureDetector(getActivity(), new SystemMessageGestureListener(this));
        listView.setOnTouchListener(new SystemMessageTouchListener(this));
        scrollHintView.setOnClickListener(new UnreadBannerRevealClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri == null || listView == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase());
        String targetId = uri.getQueryParameter("targetId");
        conversation = Conversation.obtain(type, targetId, uri.getQueryParameter("title"));
        getHandler().post(new ClearMessagesRunnable(this));
        client().getConversation(type, targetId, new ConversationLoadCallback(this));
    }

    private RongIMClient client() {
        return RongIM.getInstance().getRongIMClient();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The conversation is known: its latest page is loaded and its unread mark cleared.
                client().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
                client().getLatestMessages(conversation.getConversationType(), conversation.getTargetId(),
                        PAGE_SIZE, new UIMessageCallback(new MessagesLoadCallback(this)));
                return true;
            case 6:
                showMessages((List<UIMessage>) msg.obj);
                hasMoreHistory = ((List<UIMessage>) msg.obj).size() >= PAGE_SIZE;
                if (!hasMoreHistory && loadMoreView != null) {
                    listView.removeFooterView(loadMoreView);
                    loadMoreView = null;
                }
                showUnreadBanner();
                listView.post(new SystemMessageLayoutRunnable(this));
                return true;
            case 2:
                // null when the refresh failed: the rows stay as they are.
                if (msg.obj != null) {
                    showMessages((List<UIMessage>) msg.obj);
                    listView.post(new ScrollToBottomRunnable(this));
                }
                return true;
            case 12:
                // More unread than the first page holds: the earlier ones are loaded above it.
                loadHistory(unreadCount - adapter.getCount());
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Messages come newest first; each goes above the previous one, so the list reads oldest
     * first.
     */
    private void showMessages(List<UIMessage> messages) {
        adapter.clear();
        for (UIMessage message : messages) {
            adapter.add(message, 0);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void showUnreadBanner() {
        if (unreadCount <= 0 || unreadBanner == null) {
            return;
        }
        bannerClicked = false;
        unreadBanner.setVisibility(View.VISIBLE);
        unreadBanner.setClickable(true);
        TranslateAnimation animation = new TranslateAnimation(500.0F, 0.0F, 0.0F, 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new BannerAnimationEndListener(this));
        unreadBanner.startAnimation(animation);
    }

    final void loadHistory(int count) {
        if (!hasMoreHistory || isLoadingHistory || count <= 0 || adapter.getCount() == 0) {
            return;
        }
        isLoadingHistory = true;
        int oldestId = adapter.getItem(0).getMessageId();
        client().getHistoryMessages(conversation.getConversationType(), conversation.getTargetId(),
                oldestId, count, new UIMessageCallback(new HistoryMessagesCallback(this)));
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        io.rong.imlib.model.Message message = event.getMessage();
        if (conversation == null || message.getConversationType() != conversation.getConversationType()
                || !message.getTargetId().equals(conversation.getTargetId())) {
            return;
        }
        // A message arriving while the last row is out of sight is counted in the hint.
        boolean atBottom = listView.getLastVisiblePosition() >= listView.getCount() - 1;
        client().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
        client().getLatestMessages(conversation.getConversationType(), conversation.getTargetId(),
                Math.max(PAGE_SIZE, adapter.getCount() + 1), new UIMessageCallback(new MessagesRefreshCallback(this)));
        if (!atBottom) {
            unreadPosition = unreadPosition < 0 ? 1 : unreadPosition + 1;
            unreadCountText.setText(unreadPosition > 99 ? "99+" : unreadPosition + "");
            unreadCountText.setVisibility(View.VISIBLE);
            scrollHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls to the newest message once the hint has been tapped.
     */
    class UnreadHintTask implements Runnable {
        @Override
        public void run() {
            listView.smoothScrollToPosition(listView.getCount() - 1);
        }
    }

    /**
     * Hands a message list on to a list callback as UIMessages.
     */
    static class UIMessageCallback extends RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>> {
        private final RongIMClient.ResultCallback callback;

        UIMessageCallback(RongIMClient.ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<io.rong.imlib.model.Message> messages) {
            List<UIMessage> list = new ArrayList<>();
            if (messages != null) {
                for (io.rong.imlib.model.Message message : messages) {
                    list.add(UIMessage.obtain(message));
                }
            }
            callback.onSuccess(list);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            callback.onError(errorCode);
        }
    }
}
