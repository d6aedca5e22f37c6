package com.vellalia.app.service;

import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.app.bean.UploadTokenInfo;
import com.vellalia.app.manager.UploadTaskRegistry;
import com.vellalia.app.service.upload.UploadTaskManager;

/**
 * Shared state of the video editor: the local video picked for editing, the barrage style the
 * editor's selector starts from (text size 30, scrolling type 1, white text), and what an upload
 * row closes or deletes by its request id.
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

    /**
     * Forgets the progress saved for the upload.
     */
    public void clear(String requestId) {
        UploadTaskManager.getInstance().saveProgress(requestId, null);
    }

    /**
     * Stops the upload if it is running.
     */
    public void cancel(String requestId) {
        UploadTokenInfo task = requestId != null ? UploadTaskRegistry.tasks.get(requestId) : null;
        if (task != null && task.getUpCancellation() != null) {
            task.getUpCancellation().cancel(true);
        }
    }
}
