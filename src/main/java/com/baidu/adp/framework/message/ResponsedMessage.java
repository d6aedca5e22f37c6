/*
 * Holds the outcome fields shared by every response: an error code that stays 0 unless set,
 * optional error text, and a link back to the message that caused it.
 */
package com.baidu.adp.framework.message;

/**
 * The answer to a message, handed to the listeners of its cmd. error is 0 on success.
 */
public abstract class ResponsedMessage<T> extends Message<T> {
    private int error = 0;
    private String errorString = null;
    /**
     * Dispatcher compares this by identity to clear the pending entry of the request; it stays
     * null unless a sender or dispatcher sets it.
     */
    private Message<?> orginalMessage = null;

    public ResponsedMessage(int cmd) {
        super(cmd);
    }

    public final int getError() {
        return error;
    }

    public final void setError(int error) {
        this.error = error;
    }

    public final String getErrorString() {
        return errorString;
    }

    public final void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public final Message<?> getOrginalMessage() {
        return orginalMessage;
    }

    public final void setOrginalMessage(Message<?> orginalMessage) {
        this.orginalMessage = orginalMessage;
    }
}
