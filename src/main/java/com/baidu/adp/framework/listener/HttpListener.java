package com.baidu.adp.framework.listener;

import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * Listener of answers of the forum server.
 */
public abstract class HttpListener extends Listener<ResponsedMessage<?>> {
    public HttpListener(int cmd) {
        super(cmd);
    }
}
