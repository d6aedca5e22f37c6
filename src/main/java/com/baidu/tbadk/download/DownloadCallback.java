/*
 * Hooks a DownloadItem uses to report progress, pause, resume, install and errors.
 */
package com.baidu.tbadk.download;

public interface DownloadCallback {
    void onError(DownloadItem downloadItem);

    void onInstall(DownloadItem downloadItem);

    void onProgress(DownloadItem downloadItem);

    boolean onPause(DownloadItem item);

    boolean onResume(DownloadItem item);
}
