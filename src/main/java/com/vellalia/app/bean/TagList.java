package com.vellalia.app.bean;

/**
 * A tag of a video.
 */
public class TagList extends Base {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
