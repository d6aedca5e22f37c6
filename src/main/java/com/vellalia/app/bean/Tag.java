package com.vellalia.app.bean;

import java.util.List;

/**
 * A tag section of the home page and the URL of its live list.
 */
public class Tag extends Base {
    private int id;
    private String name;
    private String url;
    private List<LiveStream> lives;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public List<LiveStream> getLives() {
        return lives;
    }
}
