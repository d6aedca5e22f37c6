/*
 * Row model that holds one of three kinds of content, chosen by constructor: a title, a row of
 * local videos, or network content given either as a single Video or as a LiveStream list. The
 * type field records which kind was built, so code reading a row should check getType before using
 * the matching getter. The fields for the other kinds stay null.
 */
package com.vellalia.app.bean;

import java.util.List;

public class ManagerLiveInfo {
    private Video video;
    private String title;
    private ManagerType type;
    private List<LocalVideoInfo> localRow;
    private List<LiveStream> videoList;

    /**
     * Network row built from one video, so videoList stays null.
     */
    public ManagerLiveInfo(Video video) {
        this.video = video;
        type = ManagerType.NetworkView;
    }
    /**
     * Network row built from a stream list, so video stays null.
     */
    public ManagerLiveInfo(List<LiveStream> videoList, int position) {
        type = ManagerType.NetworkView;
        this.videoList = videoList;
    }

    /**
     * Title rows carry only the title string.
     */
    public ManagerLiveInfo(String title) {
        type = ManagerType.TitleView;
        this.title = title;
    }

    public ManagerLiveInfo(List<LocalVideoInfo> localRow) {
        type = ManagerType.LocalVideoView;
        this.localRow = localRow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ManagerType getType() {
        return type;
    }

    public void setType(ManagerType type) {
        this.type = type;
    }

    public void setVideoList(List<LiveStream> mVideoList) {
        this.videoList = mVideoList;
    }

    public List<LiveStream> getVideoList() {
        return videoList;
    }

    public List<LocalVideoInfo> getLocalRow() {
        return localRow;
    }

    public void setLocalRow(List<LocalVideoInfo> localRow) {
        this.localRow = localRow;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video mVideo) {
        this.video = mVideo;
    }


    /**
     * getValue gives a fixed integer for each kind: 0 for local, 1 for title and 2 for network.
     */
    public enum ManagerType {
        LocalVideoView(0), TitleView(1), NetworkView(2);

        private ManagerType(int type) {
            this.mType = type;
        }

        private final int mType;

        public final int getValue() {
            return mType;
        }
    }
}
