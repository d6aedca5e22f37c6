package com.vellalia.app.bean;

/**
 * A live tag that can be picked for a new live.
 */
public class LiveTag extends Base {
    private String name;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
