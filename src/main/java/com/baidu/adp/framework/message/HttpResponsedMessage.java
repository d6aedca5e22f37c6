package com.baidu.adp.framework.message;

/**
 * The answer of the server to an HttpMessage. The body is decoded on the network thread; the
 * message then reaches the listeners on the main thread.
 */
public abstract class HttpResponsedMessage extends ResponsedMessage<Object> {
    private int statusCode = 0;

    public HttpResponsedMessage(int cmd) {
        super(cmd);
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final boolean isSuccess() {
        return statusCode == 200 && getError() == 0;
    }

    /**
     * Parses the body of the answer.
     */
    public abstract void decodeInBackGround(int cmd, byte[] body) throws Exception;
}
