package com.vellalia.app.service;

import com.vellalia.app.bean.LocalVideoInfo;

/**
 * Shared state of the video editor: the local video picked for editing, and the barrage style the
 * editor's selector starts from (text size 30, scrolling type 1, white text).
 */
public class BarrageSettings {

    private static BarrageSettings instance;

    private final float textSize = 30;
    private final int type = 1;
    private final String textColor = "#ffffff";
    private LocalVideoInfo currentVideo;

    public static synchronized BarrageSettings getInstance() {
        if (instance == null) {
            instance = new BarrageSettings();
        }
        return instance;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setCurrentVideo(LocalVideoInfo video) {
        this.currentVideo = video;
    }
}
