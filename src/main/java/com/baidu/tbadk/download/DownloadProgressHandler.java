/*
 * Handler that copies download progress into DownloadQueue's current item and forwards it to that
 * item's callback.
 */
package com.baidu.tbadk.download;

import android.os.Handler;
import android.os.Message;

import com.baidu.adp.lib.util.LogUtils;

final class DownloadProgressHandler extends Handler {
    final DownloadQueue queue;

    DownloadProgressHandler(DownloadQueue queue) {
        this.queue = queue;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is bytes done and arg2 the total. Messages with a non-positive total, or with no
        // current item, are dropped, which keeps the size used for percentages above zero.
        if (msg.what == 900002 && msg.arg2 > 0 && DownloadQueue.currentItem != null) {
            DownloadQueue.currentItem.setLength(msg.arg1);
            DownloadQueue.currentItem.setSize(msg.arg2);
            LogUtils.log("download_file:" + msg.arg1 + "/" + msg.arg2);
            if (DownloadQueue.currentItem.getCallback() != null) {
                DownloadQueue.currentItem.getCallback().onProgress(DownloadQueue.currentItem);
            }
        }
    }
}
