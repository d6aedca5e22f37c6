package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of the home index: banner channels, followed lives, recommended anchors (users) and
 * one section per recommended tag.
 */
public class Data extends Entity {
    private List<Channel> channels;
    private List<LiveStream> following_lives;
    private List<Tag> recommend_tags;
    private List<User> users;
    private int page;
    private int total_page;

    public List<Channel> getChannels() {
        return channels;
    }

    public List<LiveStream> getFollowing_lives() {
        return following_lives;
    }

    public List<Tag> getRecommend_tags() {
        return recommend_tags;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
