/*
 * Fetches one DownloadItem with OkHttp on a background thread and records the outcome on the item
 * itself: status 0 with length and size set on success, status 4 (sometimes with statusMsg) on any
 * failure. onPostExecute reports that outcome to the item's callback, then moves DownloadQueue on,
 * so items are fetched one after another.
 */
package com.baidu.tbadk.download;

import android.os.Message;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.lib.util.IoUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads the queue's current item to its path, reporting progress to the queue's handler
 * (what 900002, arg1 bytes received, arg2 total). The file is written under a ".tmp" name and
 * renamed when complete. Then the next item of the queue starts.
 */
final class FileDownloadTask extends BdAsyncTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final DownloadQueue queue;

    FileDownloadTask(DownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        DownloadItem item = (DownloadItem) params[0];
        File target = new File(item.getPath() == null ? "" : item.getPath());
        File dir = target.getAbsoluteFile().getParentFile();
        // A directory that is missing and cannot be created fails the item with no message.
        if (!dir.exists() && !dir.mkdirs()) {
            item.setStatus(4);
            return item;
        }
        File temp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(item.getUrl()).build()).execute();
            // A non-2xx answer fails with a message such as "HTTP 404"; the body is closed because
            // it is never read.
            if (!response.isSuccessful()) {
                item.setStatus(4);
                item.setStatusMsg("HTTP " + response.code());
                response.body().close();
                return item;
            }
            // contentLength is -1 when the server sends no length; progress then reports received
            // as the total, so 3000 bytes read gives arg1 3000 and arg2 3000.
            int total = (int) response.body().contentLength();
            in = response.body().byteStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int received = 0;
            // Starts at 0 so the first chunk is reported at once; later reports come at most every
            // 500 ms.
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    item.setStatus(4);
                    return item;
                }
                out.write(buffer, 0, n);
                received += n;
                long now = System.currentTimeMillis();
                if (now - lastReport > 500) {
                    lastReport = now;
                    queue.progressHandler.sendMessage(Message.obtain(queue.progressHandler, 900002, received,
                            total > 0 ? total : received));
                }
            }
            // Closed before the rename and set to null so the finally block does not close it a
            // second time.
            out.close();
            out = null;
            // An older file at the target is removed first so the rename can put the new one in
            // its place.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                item.setStatus(4);
                return item;
            }
            // Length equals size, so a finished item shows as complete.
            item.setLength(received);
            item.setSize(received);
            item.setStatus(0);
        } catch (IOException e) {
            item.setStatus(4);
            item.setStatusMsg(e.getMessage());
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        return item;
    }

    @Override
    protected final void onPostExecute(Object result) {
        DownloadItem item = (DownloadItem) result;
        if (item != null && item.getCallback() != null) {
            if (item.getStatus() == 0) {
                item.getCallback().onProgress(item);
                item.getCallback().onInstall(item);
            } else {
                item.getCallback().onError(item);
                item.getCallback().onProgress(item);
            }
        }
        // Runs after the callbacks: the finished request leaves the head of the queue before the
        // next one is started.
        DownloadQueue.currentItem = null;
        if (!DownloadQueue.queue.isEmpty()) {
            DownloadQueue.queue.remove(0);
        }
        queue.startNextDownload();
    }
}
