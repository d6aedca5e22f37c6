package com.baidu.adp.framework.message;

/**
 * Base of everything that travels through MessageCenter. The cmd picks the dispatcher and the
 * task; the tag is the unique id of the page that sent it, so the page's messages can be removed
 * when it goes away.
 */
public abstract class Message<T> {
    private final int cmd;
    private int tag = 0;

    public Message(int cmd) {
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
}
