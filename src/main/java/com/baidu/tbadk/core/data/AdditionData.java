package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * Additions the author may append to a thread: how many are allowed and used, and the last one.
 * Times are in seconds.
 */
public class AdditionData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int total_count;
    private int already_count;
    private long create_time;
    private long last_addition_time;
    private String last_addition_content;
    private String warn_msg;

    public int getTotalCount() {
        return total_count;
    }

    public int getAlreadyCount() {
        return already_count;
    }

    /**
     * Gives back one addition, after a posted addition was deleted.
     */
    public void decreaseAlreadyCount() {
        if (already_count > 0) {
            already_count--;
        }
    }

    public long getCreateTime() {
        return create_time;
    }

    public long getLastAdditionTime() {
        return last_addition_time;
    }

    public void setLastAdditionTime(long time) {
        this.last_addition_time = time;
    }

    public String getLastAdditionContent() {
        return last_addition_content;
    }

    public void setLastAdditionContent(String content) {
        this.last_addition_content = content;
    }

    public String getWarnMsg() {
        return warn_msg;
    }
}
