package com.vellalia.app.bean;

/**
 * How many red envelopes are left to send.
 */
public class CheckRedEnvelopRep extends Entity {
    private int left;

    public int getLeft() {
        return left;
    }
}
