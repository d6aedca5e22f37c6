package com.vellalia.app.common;

/**
 * Receives the item count of each page of the video manager, for the labels of its three tabs.
 */
public interface TabCountListener {

    /**
     * Upload tasks; error tells whether the count could not be read.
     */
    void setFirstCount(int count, Boolean error);

    /**
     * Published videos.
     */
    void setSecondCount(int count);

    /**
     * Local videos; -1 means one was removed from the count shown.
     */
    void setThirdCount(int count);
}
