/*
 * A page of videos with its page number and total_page; the list and both numbers are read-only.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of videos.
 */
public class VideoList extends Entity {
    private List<Video> videos;
    private int page;
    private int total_page;

    public List<Video> getVideos() {
        return videos;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
