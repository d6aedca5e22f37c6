// Stand-in for the Rong IMKit's ConversationListUtils: where a conversation goes in a list kept top-first, then newest-first.
package io.rong.imkit.util;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListUtils {
    public static int findPositionForNewConversation(UIConversation conversation, ConversationListAdapter adapter) {
        int position = 0;
        while (position < adapter.getCount() && goesBefore(adapter.getItem(position), conversation)) {
            position++;
        }
        return position;
    }

    private static boolean goesBefore(UIConversation listed, UIConversation added) {
        if (listed.isTop() != added.isTop()) {
            return listed.isTop();
        }
        return listed.getUIConversationTime() >= added.getUIConversationTime();
    }
}
