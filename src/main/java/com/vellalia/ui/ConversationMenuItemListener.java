/*
 * Maps chat menu choices onto the ConversationActivity reached through the parent click listener:
 * delete history calls clearUnreadCount, and add to blacklist calls removeConversation.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.ChatMenuPopup;

class ConversationMenuItemListener implements ChatMenuPopup.ChatMenuListener {
    final ConversationMenuClickListener parent;

    ConversationMenuItemListener(ConversationMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDeleteHistory() {
        parent.activity.clearUnreadCount();
    }

    @Override
    public void onAddBlackList() {
        parent.activity.removeConversation();
    }
}
