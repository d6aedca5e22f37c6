package com.baidu.adp.framework.task;

/**
 * What to do with messages of one cmd.
 */
public abstract class MessageTask {
    private final int cmd;

    public MessageTask(int cmd) {
        this.cmd = cmd;
    }

    public final int getCmd() {
        return cmd;
    }
}
