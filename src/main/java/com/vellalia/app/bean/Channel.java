package com.vellalia.app.bean;

/**
 * Banner entry of the home page. type says what a tap opens: relating_info holds its URL, or user
 * the anchor whose room opens.
 */
public class Channel extends Base {
    private int id;
    private String channel_name;
    private String pic_url;
    private String type;
    private String relating_info;
    private User user;

    public int getId() {
        return id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getType() {
        return type;
    }

    public String getRelating_info() {
        return relating_info;
    }

    public User getUser() {
        return user;
    }
}
