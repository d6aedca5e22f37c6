/*
 * Shows the private chats and system conversations as a list and keeps each row current from IM
 * events. onCreate picks the conversation types (from the intent URI's "type" for a sub list) and
 * registers for events. onCreateView builds the adapter and starts the full load. Clicks, deletes
 * and events send asynchronous requests to the IM client, and callback objects given this fragment
 * then edit the adapter. openedConversation carries the row the user opened into the next
 * onResume, which reads that row again; ipcDisconnected makes that resume reload everything
 * instead.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellalia.recorder.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.ConversationListUtils;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The private-message list: one row per private chat, and one gathered row for all system
 * conversations, which opens the sub list of that type (its URI's "type"), one row each. Rows
 * follow the IM events (new message, removal, top, unread count).
 */
public class RongIMConversationListFragment extends Fragment {

    /**
     * The conversation types shown; system conversations are gathered into one row.
     */
    static final Conversation.ConversationType[] TYPES = {
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};

    /**
     * TYPES, or the one type of a sub list.
     */
    Conversation.ConversationType[] types = TYPES;
    /**
     * Holds the rows; built in onCreateView and used by every event handler and callback, so
     * events must not arrive before the view exists.
     */
    ConversationListAdapter adapter;
    ListView listView;
    /**
     * Set when the full load failed because the IM process was unreachable; the next resume loads
     * again.
     */
    boolean ipcDisconnected = false;

    /**
     * Set on each open and cleared at the end of every onResume, so only the first resume after
     * opening refreshes that row.
     */
    private UIConversation openedConversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A URI such as ?type=system becomes the one-type array {SYSTEM}; valueOf needs the
        // upper-cased text to match a ConversationType constant name exactly.
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getQueryParameter("type") != null) {
            types = new Conversation.ConversationType[]{
                    Conversation.ConversationType.valueOf(uri.getQueryParameter("type").toUpperCase(Locale.US))};
        }
        // Paired with the unregister in onDestroy; while registered, the onEventMainThread methods
        // below receive IM events.
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        listView = (ListView) view.findViewById(R.id.rc_list);
        listView.setEmptyView(view.findViewById(R.id.rc_empty));
        adapter = new ConversationListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openConversation(adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                showDeleteDialog(position);
                return true;
            }
        });
        loadConversations();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed full load takes precedence: the reload covers the opened row as well.
        if (ipcDisconnected) {
            ipcDisconnected = false;
            loadConversations();
        } else if (openedConversation != null) {
            // Back from a conversation: its row is read again, it may have new messages or none
            // unread.
            Conversation.ConversationType type = openedConversation.getConversationType();
            String targetId = openedConversation.getConversationTargetId();
            if (isGathered(type)) {
                // A gathered row sums many conversations, so the whole type list is fetched; a
                // single row needs only its own unread count.
                client().getConversationList(new ConversationListRefreshCallback(this), type);
            } else {
                client().getUnreadCount(type, targetId, new UnreadCountRefreshCallback(this, type, targetId));
            }
        }
        openedConversation = null;
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    private RongIMClient client() {
        return RongIM.getInstance().getRongIMClient();
    }

    /**
     * Compares the array reference, not its contents: a sub list always has its own new array, so
     * there every conversation, system ones included, gets its own row.
     */
    final boolean isGathered(Conversation.ConversationType type) {
        return types == TYPES && type == Conversation.ConversationType.SYSTEM;
    }

    final void loadConversations() {
        client().getConversationList(new ConversationListLoadCallback(this), types);
    }

    /**
     * Adds the loaded conversations in list order: one row each, except gathered types, which get
     * one row per type.
     */
    final void addConversations(List<Conversation> conversations) {
        // LinkedHashMap keeps the types in the order they first appear; the map holds only
        // gathered types, so on the full list it has at most the SYSTEM entry.
        Map<Conversation.ConversationType, List<Conversation>> gathered = new LinkedHashMap<>();
        for (Conversation conversation : conversations) {
            if (isGathered(conversation.getConversationType())) {
                List<Conversation> list = gathered.get(conversation.getConversationType());
                if (list == null) {
                    list = new ArrayList<>();
                    gathered.put(conversation.getConversationType(), list);
                }
                list.add(conversation);
            } else {
                addRow(UIConversation.obtain(conversation, false));
            }
        }
        // Gathered rows are built only after the whole list has been seen, so each one sums all of
        // its conversations.
        for (List<Conversation> list : gathered.values()) {
            addRow(toUiConversation(list));
        }
    }

    private void addRow(UIConversation uiConversation) {
        // Each row goes to the position the IM kit helper picks for it against the rows already in
        // the adapter, not simply at the end.
        int position = ConversationListUtils.findPositionForNewConversation(uiConversation, adapter);
        adapter.add(uiConversation, position);
    }

    /**
     * One gathered row for conversations of one type: the latest of them, with the unread counts
     * of all.
     */
    final UIConversation toUiConversation(List<Conversation> conversations) {
        // The list must hold at least one conversation. Example: sent times 5, 9, 7 with unread 1,
        // 0, 2 give the row of the time-9 conversation and an unread count of 3; on equal times
        // the earlier entry stays, since the test is strict.
        Conversation latest = conversations.get(0);
        int unread = 0;
        for (Conversation conversation : conversations) {
            if (conversation.getSentTime() > latest.getSentTime()) {
                latest = conversation;
            }
            unread += conversation.getUnreadMessageCount();
        }
        // The unread count is set after obtain so that the sum, not the latest conversation's own
        // count, is shown.
        UIConversation uiConversation = UIConversation.obtain(latest, true);
        uiConversation.setUnReadMessageCount(unread);
        return uiConversation;
    }

    final void openConversation(UIConversation uiConversation) {
        // adapter.getItem may yield null for the position; such a click does nothing.
        if (uiConversation == null) {
            return;
        }
        // Recorded before the gathered branch returns, so the gathered row is reloaded too when
        // the sub list closes.
        openedConversation = uiConversation;
        Conversation.ConversationType type = uiConversation.getConversationType();
        if (isGathered(type)) {
            RongIM.getInstance().startSubConversationList(getActivity(), type);
            return;
        }
        String targetId = uiConversation.getConversationTargetId();
        // Opening a conversation reads it: its unread count is cleared and the row updated.
        client().clearMessagesUnreadStatus(type, targetId);
        client().getUnreadCount(type, targetId, new UnreadCountCallback(this, type, targetId));
        RongIM.getInstance().startConversation(getActivity(), type, targetId,
                uiConversation.getUIConversationTitle());
    }

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.delete_conversation)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteConversation(position);
                            }
                        })
                .show();
    }

    /**
     * position comes from the long-press and is read again here, when the dialog item is chosen.
     */
    final void deleteConversation(int position) {
        UIConversation uiConversation = adapter.getItem(position);
        Conversation.ConversationType type = uiConversation.getConversationType();
        String targetId = uiConversation.getConversationTargetId();
        // A gathered row carries the target of its latest conversation, so only that one
        // conversation is removed; the type's list is then fetched again to rebuild or drop the
        // row at this position.
        if (isGathered(type)) {
            // The gathered row stays while other conversations of its type are left.
            client().removeConversation(type, targetId);
            client().getConversationList(new ConversationInsertCallback(this, position), type);
        } else {
            client().getConversation(type, targetId, new ConversationDeleteCallback(this));
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Conversation.ConversationType type = event.getMessage().getConversationType();
        // Messages of a type that this list doesn't show are ignored, including every system
        // message in a sub list of another type.
        if (!isType(type)) {
            return;
        }
        if (isGathered(type)) {
            client().getConversationList(new ConversationRefreshCallback(this), type);
        } else {
            client().getConversation(type, event.getMessage().getTargetId(), new NewConversationCallback(this));
        }
        // Runs for every accepted message, in addition to the row refresh above.
        client().getConversationList(new DraftUpdateCallback(this, event), type);
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        if (isGathered(event.getType())) {
            client().getConversationList(new ConversationRemoveCallback(this, event), event.getType());
        } else {
            // A negative position means that no row matches, so nothing is removed.
            int position = adapter.findPosition(event.getType(), event.getTargetId());
            if (position >= 0) {
                adapter.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(Event.ConversationTopEvent event) {
        if (isGathered(event.getConversationType())) {
            client().getConversationList(new ConversationTopCallback(this, event), event.getConversationType());
        } else if (isType(event.getConversationType())) {
            client().getConversation(event.getConversationType(), event.getTargetId(), new NewConversationCallback(this));
        }
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        if (isGathered(event.getType())) {
            client().getUnreadCount(new UnreadEventCallback(this, event), event.getType());
        } else if (isType(event.getType())) {
            client().getUnreadCount(event.getType(), event.getTargetId(), new UnreadEventCallback(this, event));
        }
    }

    /**
     * A linear scan over at most two types.
     */
    private boolean isType(Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
