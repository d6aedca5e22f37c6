/*
 * Runs the fragment's deleteAllfile on the cameras folder inside the app's temporary directory on
 * external storage, as a background task so the file removal stays off the UI thread.
 */
package com.baidu.tieba.pb.main;

import android.os.Environment;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.TbConfig;

import java.io.File;

/**
 * Removes the camera shots left after a cancelled capture.
 */
final class DeleteTempFileTask extends BdAsyncTask {
    final PbFragment fragment;

    DeleteTempFileTask(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        fragment.deleteAllfile(new File(Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName()
                + "/cameras"));
        return null;
    }
}
