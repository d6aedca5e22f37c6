// Stand-in for the Rong IMKit's ConversationListAdapter: lists conversations, one line each with its title, latest message and unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {
    public ConversationListAdapter(Context context) {
    }

    /** The position of the conversation, or of the gathered row of its type, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < getCount(); i++) {
            UIConversation item = getItem(i);
            if (item.getConversationType() == type
                    && (item.isGathered() || item.getConversationTargetId().equals(targetId))) {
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
        StringBuilder text = new StringBuilder(data.getUIConversationTitle());
        if (data.getMessageContent() != null) {
            text.append(": ").append(RongContext.getInstance().getContentSummary(data.getMessageContent()));
        }
        if (data.getUnReadMessageCount() > 0) {
            text.append(" (").append(data.getUnReadMessageCount()).append(')');
        }
        ((TextView) view).setText(text);
    }
}
