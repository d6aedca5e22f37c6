/*
 * Opens the chat conversation list on click, offering a reconnect dialog when the list can't be
 * started.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.util.ChatManager;

class ClickHideListener implements View.OnClickListener {
    ClickHideListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        // Hidden first, so the spot stays hidden even when the list can't open.
        activity.redSpotView.setVisibility(View.INVISIBLE);
        if (!ChatManager.getInstance().startConversationList(activity)) { //未连接
            activity.showReconnectDialog();
        }
    }
}
