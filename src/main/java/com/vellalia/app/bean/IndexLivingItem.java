package com.vellalia.app.bean;

/**
 * Row of the home list: type 0 is a tag title, 1 a row of videos, 2 a tag's "more" row. A row
 * of videos is the default, as NewIndexFragment leaves the type unset for those.
 */
public class IndexLivingItem {
    private int type = 1;
    private Tag tag;
    private ManagerLiveInfo videos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public ManagerLiveInfo getVideos() {
        return videos;
    }

    public void setVideos(ManagerLiveInfo videos) {
        this.videos = videos;
    }
}
