package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * The notice pinned at the top of a forum: a title that opens a thread.
 */
public class TopNoticeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String tid;

    public String getTitle() {
        return title;
    }

    public String getTid() {
        return tid;
    }
}
