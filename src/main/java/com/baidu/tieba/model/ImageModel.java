package com.baidu.tieba.model;

import com.baidu.adp.base.BaseCallback;
import com.baidu.adp.lib.asynctask.BdAsyncTask;

/**
 * Picture loading of the thread page; the callback gets each loaded picture. The page cancels
 * what is still loading when it goes away.
 */
public class ImageModel {
    private BaseCallback mCallback;
    private BdAsyncTask mTask;

    public void setLoadDataCallBack(BaseCallback callback) {
        mCallback = callback;
    }

    public void cancelLoadData() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }
}
