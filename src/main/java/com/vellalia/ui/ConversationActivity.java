package com.vellalia.ui;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.fragments.SystemConversationFragment;
import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatManager;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * A private conversation. It is opened with a conversation URI as its data, whose last path
 * segment is the conversation type, with "targetId" and "title" parameters; the conversation
 * fragment it hosts reads the same URI. The action bar menu clears the history or blacklists
 * the other user.
 */
public class ConversationActivity extends BaseFragmentActivity {

    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    String targetId;
    private String title;

    @Override
    protected void initContentView() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
            title = uri.getQueryParameter("title");
        }
        setContentView(R.layout.activity_conversation);
        if (getSupportFragmentManager().findFragmentById(R.id.conversation) == null) {
            // System messages have their own list and no input bar; other chats are the kit's.
            Fragment fragment = conversationType == Conversation.ConversationType.SYSTEM
                    ? new SystemConversationFragment() : new ConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.conversation, fragment).commit();
        }
    }

    @Override
    public void onActionbarBound(LeyoActionbar actionbar) {
        super.onActionbarBound(actionbar);
        actionbar.setText(TextUtils.isEmpty(title) ? "" : title);
        actionbar.getActionbarRightImageView().setImageResource(android.R.drawable.ic_menu_more);
        actionbar.getActionbarRightImageView().setOnClickListener(new ConversationMenuClickListener(this, actionbar));
        ((TextView) actionbar.findViewById(R.id.actionbar_right_label)).setText(R.string.more);
    }

    /**
     * Deletes the conversation's messages.
     */
    void clearUnreadCount() {
        ChatManager.getInstance().clearMessages(conversationType, targetId, new ClearHistoryCallback(this));
    }

    /**
     * Puts the other user on the black list.
     */
    void removeConversation() {
        ChatManager.getInstance().addToBlacklist(targetId, new ConversationOperationCallback(this));
    }
}
