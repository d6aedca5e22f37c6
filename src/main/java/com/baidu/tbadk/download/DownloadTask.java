/*
 * Runs from AppDownloadManager.startNextTask on the head request, building a DownloadItem in the
 * background and acting on it on completion. Only one runs at a time, because currentRequest
 * blocks new starts until onPostExecute clears it, removes the head and starts the next.
 */
package com.baidu.tbadk.download;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tbadk.core.util.NotificationUtil;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tiebasdk.TiebaSDK;

import java.io.File;

/**
 * Prepares the request at the head of AppDownloadManager's queue. It either installs an existing
 * file or hands a new item to DownloadQueue.
 */
final class DownloadTask extends BdAsyncTask {
    final AppDownloadManager manager;

    @Override // com.baidu.adp.lib.asynctask.BdAsyncTask
    protected final Object doInBackground(Object... params) {
        DownloadRequest[] requests = (DownloadRequest[]) params;
        DownloadRequest request = requests[0];
        String packname = request.getId();
        String url = request.getUrl();
        String fileName = request.getName();
        int position = request.getPosition();
        DownloadItem item = null;
        // An empty package id or url leaves item null; onPostExecute then only advances the queue.
        if (!StringUtil.isEmpty(packname) && !StringUtil.isEmpty(url)) {
            // For example, com.a.b is saved as com_a_b.apk inside the download directory, which is
            // created if absent.
            String saveName = packname.replace(".", "_") + ".apk";
            StringBuilder path = new StringBuilder();
            path.append(StorageUtil.getDownloadDir());
            File tmpFolder = new File(path.toString());
            if (!tmpFolder.exists()) {
                tmpFolder.mkdirs();
            }
            path.append("/").append(saveName);
            // An already saved file yields a status 3 item with no callback or notification id,
            // and it is installed rather than downloaded.
            if (StorageUtil.findFile(saveName) != null) {
                item = new DownloadItem(packname);
                item.setName(saveName);
                item.setPosition(position);
                item.setPath(path.toString());
                item.setStatus(3);
            } else {
                item = new DownloadItem(packname, url, fileName, new DefaultDownloadCallback());
                // Each new download gets the next notification id, shared with the manager; the
                // first is 1001.
                this.manager.notifyId = this.manager.notifyId + 1;
                item.setNotifyId(this.manager.notifyId);
                item.setStatusMsg(AppRuntime.getDefaultStatusMsg());
                item.setType(12);
                item.setPath(path.toString());
                item.setPosition(position);
            }
        }
        return item;
    }

    @Override // com.baidu.adp.lib.asynctask.BdAsyncTask
    protected final void onPostExecute(Object result) {
        DownloadItem item = (DownloadItem) result;
        super.onPostExecute(item);
        this.manager.task = null;
        if (item != null) {
            if (item.getStatus() == 3) {
                AppDownloadManager.postItemMessage(item);
                ActivityUtils.installApk(AppRuntime.getInstance().getContext(), item.getId().replace(".", "_") + ".apk");
            } else {
                // The item gets status 1 and a posted message, then is handed to DownloadQueue
                // with a limit of 5, and a progress notification at 0 percent is shown.
                item.setStatus(1);
                AppDownloadManager.postItemMessage(item);
                DownloadQueue.getInstance().enqueue(item, 5);
                NotificationUtil.showProgressNotification(AppRuntime.getInstance().getContext(), item.getNotifyId(), AppRuntime.getInstance().getContext().getResources().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_downloading")), 0, AppRuntime.getInstance().getContext().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_download_will_begin")), item.getName(), false);
            }
        }
        // Move on to the next request, also when this one could not be prepared
        AppDownloadManager.currentRequest = null;
        // The finished request is still the head because startNextTask only read it, so removing
        // index 0 drops exactly that request.
        if (!AppDownloadManager.requestQueue.isEmpty()) {
            AppDownloadManager.requestQueue.remove(0);
            this.manager.startNextTask();
        }
    }

    DownloadTask(AppDownloadManager manager) {
        this.manager = manager;
    }
}
