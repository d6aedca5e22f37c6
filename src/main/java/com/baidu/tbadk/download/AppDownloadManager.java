/*
 * Entry point for app downloads: addDownload posts a status message for the package and appends a
 * DownloadRequest to a static queue. startNextTask then runs one DownloadTask at a time on the
 * head request. DownloadTask turns each request into a DownloadItem, either installing a file that
 * is already saved or handing the item to DownloadQueue, and then drops the head and calls
 * startNextTask again. The class also posts item lists through MessageCenter, shows progress and
 * error notifications, starts a LocalScanTask for saved packages, and checks by package name
 * whether an item is queued or saved.
 */
package com.baidu.tbadk.download;

import android.text.TextUtils;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.util.NotificationUtil;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppDownloadManager {
    private static AppDownloadManager instance = null;
    /**
     * Request that DownloadTask is preparing; null means idle. It is static and is cleared by
     * DownloadTask.onPostExecute.
     */
    static DownloadRequest currentRequest = null;
    private final int maxConcurrent = 5;
    private int activeCount = 0;
    DownloadTask task = null;
    static List<DownloadRequest> requestQueue = new LinkedList<>();
    private LocalScanTask scanTask = null;
    /**
     * Last notification id handed out. DownloadTask increments it before use, so the first item
     * gets 1001.
     */
    int notifyId = 1000;
    private String progressText = null;
    private int progressPercent = 0;

    private AppDownloadManager() {
    }

    public static AppDownloadManager getInstance() {
        AppDownloadManager manager;
        synchronized (AppDownloadManager.class) {
            if (instance == null) {
                instance = new AppDownloadManager();
            }
            manager = instance;
        }
        return manager;
    }

    public final void addDownload(String id, String fileName, String url, int position) {
        DownloadItem item = new DownloadItem(id);
        item.setType(12);
        // Counts the queued requests, including the one being prepared, because the head stays in
        // the list until its task finishes. With 0 to 5 requests queued the item is reported as
        // status 1; from 6 on it gets status 2 and the over-max message.
        this.activeCount = requestQueue.size();
        if (this.activeCount <= this.maxConcurrent) {
            this.activeCount++;
            item.setStatus(1);
            item.setStatusMsg(null);
        } else {
            item.setStatus(2);
            item.setStatusMsg(AppRuntime.getInstance().getContext().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_download_fail_over_max")));
        }
        postItemMessage(item);
        DownloadRequest request = new DownloadRequest(this);
        request.setId(id);
        request.setName(fileName);
        request.setUrl(url);
        request.setPosition(position);
        requestQueue.add(request);
        startNextTask();
    }

    final void startNextTask() {
        // Does nothing while a request is being prepared. The head is read but not removed here;
        // DownloadTask removes it when done.
        if (currentRequest == null && !requestQueue.isEmpty()) {
            currentRequest = requestQueue.get(0);
            if (currentRequest != null) {
                this.task = new DownloadTask(this);
                this.task.setPriority(3);
                this.task.execute(new DownloadRequest[]{currentRequest});
            }
        }
    }

    public static String getFileNameFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String path = null;
        if (url.contains("?")) {
            path = url.substring(0, url.indexOf("?"));
        }
        if (path == null) {
            path = url;
        }
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    public static void postItemMessage(DownloadItem item) {
        List<DownloadItem> list = new LinkedList<>();
        list.add(item);
        DownloadMessage message = new DownloadMessage(list);
        MessageCenter.getInstance().postResponse(message);
    }

    public static void postListMessage(List<DownloadItem> list) {
        DownloadMessage message = new DownloadMessage(list);
        MessageCenter.getInstance().postResponse(message);
    }

    public final void startScan(ArrayList<DownloadSource> sources) {
        this.scanTask = new LocalScanTask(this);
        this.scanTask.execute(new ArrayList[]{sources});
    }

    public final void showWaitingNotification(DownloadItem item) {
        if (item != null) {
            // Needs a nonzero size; DownloadProgressHandler only reports after setting a positive
            // size. With 250000 of 1000000 bytes this gives 25 and the text 250K/1000K, since
            // sizes are divided by 1000.
            this.progressPercent = (item.getLength() * 100) / item.getSize();
            this.progressText = new StringBuilder(20).append(String.valueOf(item.getLength() / 1000)).append("K/").append(String.valueOf(item.getSize() / 1000)).append("K").toString();
            NotificationUtil.showProgressNotification(AppRuntime.getInstance().getContext(), item.getNotifyId(), item.getName() + AppRuntime.getInstance().getContext().getResources().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_download_will_begin")), this.progressPercent, this.progressText, item.getName(), false);
        }
    }

    public static void showErrorNotification(DownloadItem item) {
        if (item != null) {
            NotificationUtil.showNotification(AppRuntime.getInstance().getContext(), item.getNotifyId(), item.getName(), AppRuntime.getInstance().getContext().getResources().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_downloading")), item.getName() + AppRuntime.getInstance().getContext().getResources().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_error_sd_error")), null, false);
        }
    }

    /**
     * Looks for a DownloadQueue item whose id equals the package name exactly; items with a null
     * id never match.
     */
    public static boolean isInQueue(String packname) {
        DownloadQueue.getInstance();
        for (DownloadItem item : DownloadQueue.getQueue()) {
            if (item.getId() != null && item.getId().equals(packname)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDownloaded(String packname) {
        // Dots become underscores, as in DownloadTask's save name, so com.a.b is looked up as
        // com_a_b.apk. A null or empty name counts as not downloaded.
        if (!TextUtils.isEmpty(packname) && StorageUtil.findFile(packname.replace(".", "_") + ".apk") != null) {
            return true;
        }
        return false;
    }
}
