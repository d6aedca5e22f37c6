package com.baidu.adp.framework.listener;

/**
 * Hears the responses of one cmd. The tag is the unique id of the page that registered it.
 */
public abstract class Listener<T> {
    private final int cmd;
    private int tag = 0;

    public Listener(int cmd) {
        this.cmd = cmd;
    }

    public final int getCmd() {
        return cmd;
    }

    public final int getTag() {
        return tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public abstract void onMessage(T responsedMessage);
}
