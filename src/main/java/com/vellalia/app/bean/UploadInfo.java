/*
 * An upload task set up in one step by its constructor. After that, only the state and the
 * continue flag can change.
 */
package com.vellalia.app.bean;

/**
 * A video upload task: the file, what to publish it as, its state (UploadStatue value) and
 * progress in percent.
 */
public class UploadInfo extends Base {
    private String title;
    private String desc;
    private String pkg;
    /**
     * Stored as the int from UploadStatue.getValue(), so comparisons go by that number, not by the
     * UploadStatue object.
     */
    private int statue;
    private String path;
    /**
     * Percent as a float; for example, 37.5 means three-eighths of the file.
     */
    private float progress;
    private int rotation;
    private boolean isContinue;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPkg() {
        return pkg;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getPath() {
        return path;
    }

    public float getProgress() {
        return progress;
    }

    public int getRotation() {
        return rotation;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    /**
     * The constructor turns statue into its int right away via getValue(), so a null statue throws
     * a NullPointerException here.
     */
    public UploadInfo(String title, String desc, String pkg, UploadStatue statue, String path, float progress, int rotation) {
        this.title = title;
        this.desc = desc;
        this.pkg = pkg;
        this.statue = statue.getValue();
        this.path = path;
        this.progress = progress;
        this.rotation = rotation;
    }
}
