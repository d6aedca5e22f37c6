/*
 * One notification entry that carries the related user, video and reply alongside notify_type.
 * Only notify_type and user have setters, so the type and the user are the fields that can be
 * rewritten after parsing.
 */
package com.vellalia.app.bean;

/**
 * A notification: notify_type tells what happened ("follow_user", "like_video", a reply, ...).
 */
public class Notify extends Base {
    private String notify_type;
    private String content;
    private String url;
    private String date_create;
    private User user;
    private Video video;
    /**
     * A Reply may point to its parent reply, so a notification can lead to a whole chain of
     * replies.
     */
    private Reply reply;

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getDate_create() {
        return date_create;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Video getVideo() {
        return video;
    }

    public Reply getReply() {
        return reply;
    }
}
