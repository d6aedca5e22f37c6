// Stand-in for the Rong IMKit's MessageListFragment: lists the latest messages of its URI's conversation, one line each.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageListFragment extends UriFragment {
    private static final int COUNT = 30;

    private ArrayAdapter<CharSequence> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        return list;
    }

    /** The URI is rong://<package>/conversation/<type>?targetId=<id>. */
    @Override
    protected void initFragment(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null || uri.getQueryParameter("targetId") == null) {
            return;
        }
        Conversation.ConversationType type =
                Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        RongIMClient.getInstance().getLatestMessages(type, uri.getQueryParameter("targetId"), COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<CharSequence> lines = new ArrayList<>();
                        for (Message message : messages) {
                            lines.add(message.getSenderUserId() + ": "
                                    + RongContext.getInstance().getContentSummary(message.getContent()));
                        }
                        adapter.clear();
                        adapter.addAll(lines);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }
}
