package com.baidu.tbadk.core.service;

import com.baidu.adp.lib.asynctask.BdAsyncTask;

/**
 * Prepares the pictures of a post (scaling them down) in the background, under one task tag.
 */
public final class TiebaPrepareImageService {
    /**
     * Tag of the preparing tasks.
     */
    public static final int TASK_TAG = -1002;

    private TiebaPrepareImageService() {
    }

    /**
     * Stops the pictures still being prepared (the write page is gone).
     */
    public static void stopPrepareImage() {
        BdAsyncTask.removeAllTask(TASK_TAG);
    }
}
