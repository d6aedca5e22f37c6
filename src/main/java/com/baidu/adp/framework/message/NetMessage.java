package com.baidu.adp.framework.message;

/**
 * Wraps the HTTP form of a request.
 */
public class NetMessage {
    private final HttpMessage httpMessage;

    public NetMessage(HttpMessage httpMessage) {
        this.httpMessage = httpMessage;
    }

    public final HttpMessage getHttpMessage() {
        return httpMessage;
    }
}
