package com.baidu.tieba.frs;

import com.baidu.adp.framework.listener.HttpListener;
import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * Hears the answers of the forum page requests this fragment sent and hands them to its model.
 */
final class HttpMessageListener extends HttpListener {
    final FrsFragment fragment;

    HttpMessageListener(FrsFragment fragment, int cmd) {
        super(cmd);
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(ResponsedMessage<?> message) {
        if (!(message instanceof FrsResponse) || !(message.getOrginalMessage() instanceof FrsRequest)) {
            return;
        }
        if (message.getOrginalMessage().getTag() != fragment.getUniqueId()) {
            return;
        }
        FrsRequest request = (FrsRequest) message.getOrginalMessage();
        request.getModel().onResponse((FrsResponse) message);
    }
}
