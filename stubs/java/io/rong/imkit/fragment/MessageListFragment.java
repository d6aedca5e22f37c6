// Stand-in for the Rong IMKit's MessageListFragment: lists the latest messages of its URI's conversation, oldest at the top, one row each (a picture under its line), marks them read, follows new, sent and cleared messages, and hands clicks to the app's conversation behaviour listener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class MessageListFragment extends UriFragment {
    private static final int COUNT = 30;

    private ArrayAdapter<Message> adapter;
    private Conversation.ConversationType type;
    private String targetId;
    private Subscriber subscriber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<Message>(inflater.getContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getContext(), getItem(position));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(view.getContext(), view, adapter.getItem(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(view.getContext(), view, adapter.getItem(position));
            }
        });
        subscriber = new Subscriber(this);
        RongContext.getInstance().getEventBus().register(subscriber);
        return list;
    }

    @Override
    public void onDestroyView() {
        if (subscriber != null) {
            RongContext.getInstance().getEventBus().unregister(subscriber);
            subscriber = null;
        }
        super.onDestroyView();
    }

    /** The URI is rong://<package>/conversation/<type>?targetId=<id>. */
    @Override
    protected void initFragment(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null || uri.getQueryParameter("targetId") == null) {
            return;
        }
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
        load();
    }

    /** Reads the conversation again; what is shown is read. */
    void load() {
        if (type == null || adapter == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        RongIMClient.getInstance().getLatestMessages(type, targetId, COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (adapter == null) {
                            return;
                        }
                        adapter.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            adapter.add(messages.get(i));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private static View row(Context context, Message message) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView line = new TextView(context);
        UserInfo sender = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
        String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
        line.setText(name + ": " + RongContext.getInstance().getContentSummary(message.getContent()));
        row.addView(line);
        if (message.getContent() instanceof ImageMessage) {
            ImageView image = new ImageView(context);
            Uri thumb = ((ImageMessage) message.getContent()).getThumUri();
            if (thumb != null && "file".equals(thumb.getScheme())) {
                image.setImageBitmap(BitmapFactory.decodeFile(thumb.getPath()));
            } else {
                image.setImageURI(thumb);
            }
            row.addView(image);
        }
        return row;
    }

    private boolean shows(Message message) {
        return message.getConversationType() == type && message.getTargetId().equals(targetId);
    }

    /** Follows the kit's event bus for the fragment (a subclass may follow it itself). */
    public static final class Subscriber {
        private final MessageListFragment fragment;

        Subscriber(MessageListFragment fragment) {
            this.fragment = fragment;
        }

        /** A message the app's user received. */
        public void onEventMainThread(Event.OnReceiveMessageEvent event) {
            if (fragment.shows(event.getMessage())) {
                fragment.load();
            }
        }

        public void onEventMainThread(Event.MessagesClearEvent event) {
            if (event.getType() == fragment.type && event.getTargetId().equals(fragment.targetId)) {
                fragment.load();
            }
        }

        /** A message the app's user sent, once the send has ended. */
        public void onEventMainThread(Message message) {
            if (fragment.shows(message)) {
                fragment.load();
            }
        }
    }
}
