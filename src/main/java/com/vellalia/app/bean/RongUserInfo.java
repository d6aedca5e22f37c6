package com.vellalia.app.bean;

/**
 * Name and avatar of a chat user.
 */
public class RongUserInfo extends Entity {
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
