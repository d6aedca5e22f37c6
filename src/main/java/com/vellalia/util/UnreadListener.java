/*
 * Passes each unread-count change from Rong IM straight to ChatManager.notifyUnreadCount,
 * unchanged.
 */
package com.vellalia.util;

import io.rong.imkit.RongIM;

class UnreadListener implements RongIM.OnReceiveUnreadCountChangedListener {

    final ChatManager manager;

    UnreadListener(ChatManager chatManager) {

        this.manager = chatManager;

    }

    @Override
    public void onMessageIncreased(int i) {
        manager.notifyUnreadCount(i);
    }
}
