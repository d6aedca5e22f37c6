/*
 * Requests a click-tracking URL on whatever thread runs it and discards the response.
 */
package com.baidu.tieba.frs;

import com.baidu.tbadk.core.util.NetWork;

final class UrlLoadTask implements Runnable {
    private final String url;
    final ItemClickListener parent;

    UrlLoadTask(ItemClickListener parentMem, String urlMem) {
        this.parent = parentMem;
        this.url = urlMem;
    }

    @Override
    public final void run() {
        NetWork httpMessage = new NetWork(this.url);
        // Signing and common parameters are switched off so the URL is fetched exactly as given.
        httpMessage.getContext().getRequest().appendSign = false;
        httpMessage.getContext().getRequest().appendCommonParams = false;
        httpMessage.fetch();
    }
}
