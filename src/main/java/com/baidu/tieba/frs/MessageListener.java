/*
 * Sends two custom commands to the fragment: one goes to its download handler, the other only asks
 * the view to notify its adapter.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * Hears the download progress of offered apps (2003122) and, after login, the message status
 * (2003124).
 */
final class MessageListener extends CustomListener {
    final FrsFragment fragment;

    MessageListener(FrsFragment fragment, int cmd) {
        super(cmd);
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(ResponsedMessage<?> message) {
        if (message == null) {
            return;
        }
        if (message.getCmd() == 2003122) {
            fragment.downloadAppMessageDo(message);
        } else if (message.getCmd() == 2003124 && fragment.frsView != null) {
            fragment.frsView.notifyAdapterChanged();
        }
    }
}
