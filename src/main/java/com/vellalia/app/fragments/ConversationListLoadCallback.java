/*
 * Rebuilds the conversation list from a full load. The adapter is emptied, the returned
 * conversations go to the fragment to add, and the view is refreshed. An IPC disconnect error is
 * recorded on the fragment for later checks.
 */
package com.vellalia.app.fragments;

import io.rong.imkit.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationListLoadCallback extends RongIMClient.ResultCallback {
    final RongIMConversationListFragment fragment;

    ConversationListLoadCallback(RongIMConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        refreshConversations((List<Conversation>) o);
    }

    public void refreshConversations(List<Conversation> conversationList) {
        // Clearing first makes the load replace the existing rows instead of appending to them.
        // The empty-result path below still notifies, so the list shows as empty.
        if (fragment.adapter != null && fragment.adapter.getCount() != 0) {
            fragment.adapter.clear();
        }

        if (conversationList == null || conversationList.size() == 0) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

            return;
        }

        fragment.addConversations(conversationList);

        // Notification waits until the list view exists and has an adapter attached.
        if (fragment.listView != null && fragment.listView.getAdapter() != null) {
            fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        RLog.d(this, "ConversationListFragment", "initFragment onError callback, e=" + e);

        if (e.equals(RongIMClient.ErrorCode.IPC_DISCONNECT)) {
            // Only IPC_DISCONNECT sets the flag; every other error is just logged.
            fragment.ipcDisconnected = true;
        }
    }
}
