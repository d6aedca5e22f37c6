/*
 * Given a list of download sources, reports which of their packages already have a saved apk and
 * which are in DownloadQueue, posting all of them as one list message. The background step builds
 * status 3 items for saved packages. The completion step adds matching queued items, so a package
 * may appear twice.
 */
package com.baidu.tbadk.download;

import android.text.TextUtils;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.DownloadSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

final class LocalScanTask extends BdAsyncTask {
    final AppDownloadManager manager;
    ArrayList<DownloadSource> pendingItems = new ArrayList<>();

    @Override // com.baidu.adp.lib.asynctask.BdAsyncTask
    protected final Object doInBackground(Object... params) {
        ArrayList<DownloadSource>[] lists = (ArrayList<DownloadSource>[]) params;
        List<DownloadItem> list = new LinkedList<>();
        ArrayList<DownloadSource> sources = lists[0];
        if (sources == null) {
            return list;
        }
        // Kept for onPostExecute. With null sources it stays empty, so no queued item matches and
        // an empty list is posted.
        this.pendingItems = sources;
        for (DownloadSource source : sources) {
            String packname = source.packageName;
            // Looks the file up by the package-based name DownloadTask saves under.
            if (AppDownloadManager.isDownloaded(packname)) {
                DownloadItem item = new DownloadItem(packname);
                item.setStatus(3);
                list.add(item);
            }
        }
        return list;
    }

    @Override // com.baidu.adp.lib.asynctask.BdAsyncTask
    protected final void onPostExecute(Object result) {
        List<DownloadItem> list = (List<DownloadItem>) result;
        super.onPostExecute(list);
        List<DownloadItem> linkedList = list;
        if (list == null) {
            linkedList = new LinkedList<>();
        }
        DownloadQueue.getInstance();
        for (DownloadItem item : DownloadQueue.getQueue()) {
            for (DownloadSource source : this.pendingItems) {
                // Adds the queued item itself, once for each source with its package name.
                if (TextUtils.equals(source.packageName, item.getId())) {
                    linkedList.add(item);
                }
            }
        }
        AppDownloadManager.postListMessage(linkedList);
    }

    LocalScanTask(AppDownloadManager manager) {
        this.manager = manager;
    }
}
