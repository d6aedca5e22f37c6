package com.baidu.adp.lib.resourceLoader;

import com.baidu.adp.lib.asynctask.BdAsyncTask;

/**
 * Loads resources (images) for pages in the background. Loads are tagged with the unique id of
 * the page that asked for them: they are dropped when the page is destroyed.
 */
public final class BdResourceLoader {
    private static final BdResourceLoader INSTANCE = new BdResourceLoader();

    private BdResourceLoader() {
    }

    public static BdResourceLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a load for the page with this unique id.
     */
    public void load(int uniqueId, BdAsyncTask task, Object... params) {
        task.setTag(uniqueId);
        task.execute(params);
    }

    /**
     * The page went to the background; its loads go on so the images are ready on return.
     */
    public static void onPause(int uniqueId) {
    }

    /**
     * The page is gone: its pending loads are cancelled.
     */
    public static void onDestroy(int uniqueId) {
        if (uniqueId != 0) {
            BdAsyncTask.removeAllTask(uniqueId);
        }
    }
}
