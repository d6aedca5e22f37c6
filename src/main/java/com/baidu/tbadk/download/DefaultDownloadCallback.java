/*
 * Default item callback that DownloadTask attaches to new downloads: it turns progress into
 * notifications and MessageCenter posts, clears the status message on pause and resume, and
 * installs or reports errors through AppDownloadManager helpers.
 */
package com.baidu.tbadk.download;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tbadk.core.util.NotificationUtil;

public final class DefaultDownloadCallback implements DownloadCallback {
    @Override // com.baidu.tbadk.download.DownloadCallback
    public final void onProgress(DownloadItem item) {
        if (item != null) {
            // Only status 1 items get the progress notification, but every non-null item is still
            // posted.
            if (item.getStatus() == 1) {
                AppDownloadManager.getInstance().showWaitingNotification(item);
            }
            AppDownloadManager.getInstance();
            AppDownloadManager.postItemMessage(item);
        }
    }

    @Override // com.baidu.tbadk.download.DownloadCallback
    public final boolean onPause(DownloadItem item) {
        // Returns false only for a null item; otherwise it clears the message and returns true.
        if (item == null) {
            return false;
        }
        item.setStatusMsg(null);
        return true;
    }

    @Override // com.baidu.tbadk.download.DownloadCallback
    public final boolean onResume(DownloadItem item) {
        if (item == null) {
            return false;
        }
        item.setStatusMsg(null);
        return true;
    }

    @Override // com.baidu.tbadk.download.DownloadCallback
    public final void onInstall(DownloadItem item) {
        NotificationUtil.cancelNotification(AppRuntime.getInstance().getContext(), item.getNotifyId());
        // The item and its id must be non-null. The apk name follows the package-based save name,
        // com.a.b as com_a_b.apk.
        ActivityUtils.installApk(AppRuntime.getInstance().getContext(), item.getId().replace(".", "_") + ".apk");
    }

    @Override // com.baidu.tbadk.download.DownloadCallback
    public final void onError(DownloadItem item) {
        AppDownloadManager.getInstance();
        AppDownloadManager.showErrorNotification(item);
    }
}
