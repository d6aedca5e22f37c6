package com.baidu.tieba.frs;

import android.os.Environment;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.TbConfig;

import java.io.File;

/**
 * Removes the camera shots left in the temp folder after a cancelled capture.
 */
final class DeleteTempFileTask extends BdAsyncTask {
    final FrsFragment fragment;

    DeleteTempFileTask(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        fragment.deleteAllfile(new File(Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName()
                + "/cameras"));
        return null;
    }
}
