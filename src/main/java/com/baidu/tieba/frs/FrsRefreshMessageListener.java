/*
 * Listens for framework message 2005003. When a non-null message arrives after the fragment's view
 * exists, it starts a pull refresh on that view, just as a user pull would.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.message.ResponsedMessage;

final class FrsRefreshMessageListener extends CustomListener {
    final FrsFragment fragment;

    FrsRefreshMessageListener(FrsFragment fragment, int i) {
        super(2005003);
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(ResponsedMessage responsedMessage) {
        if (responsedMessage != null && this.fragment.frsView != null) {
            this.fragment.frsView.startPullRefresh();
        }
    }
}
