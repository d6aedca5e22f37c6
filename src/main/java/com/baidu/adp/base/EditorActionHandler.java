package com.baidu.adp.base;

/**
 * A page that owns framework work: its unique id tags the messages and tasks it starts.
 */
public interface EditorActionHandler {
    int getUniqueId();

    boolean isFinished();

    void setFinished(boolean finished);
}
