package com.vellalia.app.bean;

/**
 * A mic link event of a room: action says what happened to the link of user.
 */
public class MicLink extends Entity {
    private String action;
    private User user;

    public String getAction() {
        return action;
    }

    public User getUser() {
        return user;
    }
}
