package com.vellalia.app.bean;

/**
 * A feed entry: a user's action on a video, e.g. a like or a reply.
 */
public class Actions extends Base {
    private String action_name;
    private String date_create;
    private User user;
    private Video video;

    public String getAction_name() {
        return action_name;
    }

    public String getDate_create() {
        return date_create;
    }

    public User getUser() {
        return user;
    }

    public Video getVideo() {
        return video;
    }
}
