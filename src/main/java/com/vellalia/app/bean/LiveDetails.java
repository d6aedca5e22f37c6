package com.vellalia.app.bean;

/**
 * A live shown in the details list: its anchor, board and viewer count.
 */
public class LiveDetails extends Base {
    private User user;
    private String board;
    private int live_count;

    public User getUser() {
        return user;
    }

    public String getBoard() {
        return board;
    }

    public int getLive_count() {
        return live_count;
    }
}
