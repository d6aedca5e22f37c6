/*
 * One published video with its author, counts and tags. Only the like state, like_count and
 * is_like, has setters, so those two fields are the ones that can be updated in place after
 * parsing.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * A published video.
 */
public class Video extends Entity {
    /**
     * The id is text here, while LiveStream's id is an int.
     */
    private String id;
    private String title;
    private String introduction;
    private String video_pic;
    /**
     * The time is a String, not a number.
     */
    private String time;
    /**
     * tags holds one string, while taglist holds TagList entries, each with an id and a name. Both
     * are kept, and neither is built from the other here.
     */
    private String tags;
    private List<TagList> taglist;
    private User user;
    private int play_count;
    private int like_count;
    private int comment_count;
    private boolean is_like;
    private String date_create;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getTime() {
        return time;
    }

    public String getTags() {
        return tags;
    }

    public List<TagList> getTaglist() {
        return taglist;
    }

    public User getUser() {
        return user;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getDate_create() {
        return date_create;
    }
}
