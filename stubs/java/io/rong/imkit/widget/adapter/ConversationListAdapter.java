// Stand-in for the Rong IMKit's ConversationListAdapter: lists conversations, one line each with title (else the other user's name), latest message and unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {
    public ConversationListAdapter(Context context) {
    }

    /** The position of the conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < getCount(); i++) {
            UIConversation item = getItem(i);
            if (item.getConversationType() == type && item.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        String title = data.getUIConversationTitle();
        if (title == null) {
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(data.getConversationTargetId());
            title = user != null && user.getName() != null ? user.getName() : data.getConversationTargetId();
        }
        StringBuilder text = new StringBuilder(title);
        if (data.getMessageContent() != null) {
            text.append(": ").append(RongContext.getInstance().getContentSummary(data.getMessageContent()));
        }
        if (data.getUnReadMessageCount() > 0) {
            text.append(" (").append(data.getUnReadMessageCount()).append(')');
        }
        ((TextView) view).setText(text);
    }
}
