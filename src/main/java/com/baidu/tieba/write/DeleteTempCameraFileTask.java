/*
 * Deletes, on a background thread, the camera picture named by the fragment's photoName under the
 * external storage's temp cameras folder.
 */
package com.baidu.tieba.write;

import android.os.Environment;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.TbConfig;

import java.io.File;

/**
 * A cancelled camera shot leaves its file behind: it is removed.
 */
final class DeleteTempCameraFileTask extends BdAsyncTask {
    final WriteFragment fragment;

    DeleteTempCameraFileTask(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // SelectImageListener sets photoName when it starts the camera; a null name means there is
        // no file to remove.
        if (fragment.photoName != null) {
            new File(Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName() + "/cameras/"
                    + fragment.photoName).delete();
        }
        return null;
    }
}
