package com.vellalia.app.bean;

/**
 * A hot danmu text the anchor saved for the room.
 */
public class CustomDanmu extends Base {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
