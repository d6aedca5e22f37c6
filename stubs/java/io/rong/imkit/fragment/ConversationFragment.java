// Stand-in for the Rong IMKit's ConversationFragment: one conversation (from its URI): the message list above an input bar with the plugins set for the conversation type, a text field and a send button.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends DispatchResultFragment {
    private LinearLayout plugins;
    private EditText input;
    private Conversation conversation;
    private List<InputProvider.ExtendProvider> providers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout list = new FrameLayout(context);
        list.setId(R.id.rc_message_list);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        plugins = new LinearLayout(context);
        plugins.setId(R.id.rc_plugins);
        bar.addView(plugins);
        input = new EditText(context);
        input.setId(R.id.rc_edit_text);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.rc_send_toggle);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);

        if (getChildFragmentManager().findFragmentById(R.id.rc_message_list) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.rc_message_list, new MessageListFragment()).commit();
        }
        return root;
    }

    /** The URI is rong://<package>/conversation/<type>?targetId=<id>&title=<title>. */
    @Override
    protected void initFragment(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null || uri.getQueryParameter("targetId") == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        conversation = Conversation.obtain(type, uri.getQueryParameter("targetId"), uri.getQueryParameter("title"));
        plugins.removeAllViews();
        providers = RongContext.getInstance().getRegisteredExtendProviderList(type);
        for (final InputProvider.ExtendProvider provider : providers) {
            Button button = new Button(getActivity());
            button.setText(provider.getTitle(getActivity()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onAttached(ConversationFragment.this, conversation);
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (InputProvider.ExtendProvider provider : providers) {
            if (provider.getCurrentFragment() == this) {
                provider.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (conversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
                TextMessage.obtain(text)), null, null, null);
        input.setText("");
    }
}
