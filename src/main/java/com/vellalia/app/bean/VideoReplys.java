package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of the replies to a replay.
 */
public class VideoReplys extends Entity {
    private List<Reply> replys;
    private int page;
    private int total_page;

    public List<Reply> getReplys() {
        return replys;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
