/*
 * Describes one recorded video file. Only the path and title can be changed through setters; the
 * rest, including the selected flag, is read-only here.
 */
package com.vellalia.app.bean;

/**
 * A recorded video on this device.
 */
public class LocalVideoInfo {
    private String videoPath;
    private String title;
    private String appName;
    private String gamePkg;
    /**
     * A long, unlike the int fields of the server beans, so it can hold values past the int range.
     */
    private long duration;
    private int rotation;
    private boolean selected;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public String getGamePkg() {
        return gamePkg;
    }

    public long getDuration() {
        return duration;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isSelected() {
        return selected;
    }
}
