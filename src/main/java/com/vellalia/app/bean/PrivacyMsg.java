package com.vellalia.app.bean;

/**
 * The anchor turned privacy mode on or off in this room.
 */
public class PrivacyMsg extends Base {
    private String room;
    private String action;

    public String getRoom() {
        return room;
    }

    public String getAction() {
        return action;
    }
}
