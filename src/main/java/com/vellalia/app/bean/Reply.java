package com.vellalia.app.bean;

/**
 * A reply to a replay; parent is the reply it answers, if any.
 */
public class Reply extends Entity {
    private User user;
    private String content;
    private String date_create;
    private Reply parent;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getDate_create() {
        return date_create;
    }

    public Reply getParent() {
        return parent;
    }
}
