/*
 * Runs file downloads one at a time. enqueue checks a DownloadItem against a per-type limit, SD
 * card availability and duplicates, appends it to the static queue and calls startNextDownload.
 * That method starts a FileDownloadTask for the head item and records it in the static
 * currentItem, which DownloadProgressHandler reads to update length and size and forward progress
 * to the item's callback. Both queue and currentItem are static, so all callers share them through
 * the single eager instance. The class also carries file helpers: copyFile validates and copies
 * with channel transfers, and deleteFile removes files or whole directory trees.
 */
package com.baidu.tbadk.download;

import android.os.Handler;

import com.baidu.adp.lib.util.IoUtils;
import com.baidu.adp.lib.util.LogUtils;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tiebasdk.TiebaSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DownloadQueue {
    private static DownloadQueue instance = new DownloadQueue();
    /**
     * Item whose FileDownloadTask is running; startNextDownload starts nothing while it is set.
     */
    static DownloadItem currentItem = null;
    static List<DownloadItem> queue = new LinkedList<>();
    private static final char SEPARATOR;
    private FileDownloadTask downloadTask = null;
    private int maxItems = 20;
    /**
     * Created with the instance, so it binds to the looper of the thread that initializes this
     * class.
     */
    Handler progressHandler = new DownloadProgressHandler(this);

    static {
        SEPARATOR = File.separatorChar;
    }

    private DownloadQueue() {
    }

    public static DownloadQueue getInstance() {
        return instance;
    }

    public final void enqueue(DownloadItem item, int maxThread) {
        // Counts queued items of the same type, the downloading head included. With four type-12
        // items queued a fifth is accepted; with five queued the next one is rejected.
        int typeCount = 0;
        int type = item.getType();
        Iterator<DownloadItem> it = queue.iterator();
        while (it.hasNext()) {
            if (it.next().getType() == type) {
                typeCount++;
            }
        }
        // Rejected items are not queued; the callback sees status 2 with the over-max message.
        if (typeCount >= 5) {
            item.setStatus(2);
            item.setStatusMsg(AppRuntime.getInstance().getContext().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_download_fail_over_max")));
            if (item.getCallback() != null) {
                item.getCallback().onProgress(item);
            }
        } else if (item != null) {
            // Without an SD card the item is marked failed here and reported through its callback
            // below instead of being queued.
            if (!StorageUtil.isSdCardAvailable()) {
                item.setStatusMsg(AppRuntime.getInstance().getContext().getString(TiebaSDK.getStringIdByName(AppRuntime.getInstance().getContext(), "tieba_download_fail_no_sd")));
                item.setStatus(2);
            }
            if (item.getStatus() != 2) {
                int i = 0;
                while (true) {
                    // Drops the item silently, with no callback, if a queued item has the same url
                    // and id. Queued items must have a non-null url and id for this comparison.
                    if (i < queue.size()) {
                        DownloadItem dItem = queue.get(i);
                        if (dItem == null || !dItem.getUrl().equals(item.getUrl()) || !dItem.getId().equals(item.getId())) {
                            i++;
                        } else {
                            return;
                        }
                    } else {
                        // Reached only when no duplicate was found: the item is appended, and a
                        // download starts if none is running.
                        item.setStatus(1);
                        queue.add(item);
                        startNextDownload();
                        return;
                    }
                }
            } else if (item.getCallback() != null) {
                item.getCallback().onProgress(item);
            }
        }
    }

    final void startNextDownload() {
        // The head stays in the list while it downloads, so the queue size includes the running
        // item.
        if (currentItem == null && !queue.isEmpty()) {
            currentItem = queue.get(0);
            if (currentItem != null) {
                LogUtils.log("download_file:start:" + currentItem.getUrl());
                this.downloadTask = new FileDownloadTask(this);
                this.downloadTask.execute(currentItem);
            }
        }
    }

    /**
     * Returns the live shared list itself, so changes made through it change the queue.
     */
    public static List<DownloadItem> getQueue() {
        return queue;
    }

    /**
     * Checks, in order: both files are non-null, the source exists and is not a directory, source
     * and destination differ by canonical path, the destination's parent exists or can be created,
     * and an existing destination is writable. It then copies and keeps the source's modification
     * time.
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        if (srcFile == null) {
            throw new NullPointerException("Source must not be null");
        } else if (destFile == null) {
            throw new NullPointerException("Destination must not be null");
        } else if (!srcFile.exists()) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        } else if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        } else if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        } else {
            File parentFile = destFile.getParentFile();
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps that case from failing.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Destination '" + parentFile + "' directory cannot be created");
            } else if (destFile.exists() && !destFile.canWrite()) {
                throw new IOException("Destination '" + destFile + "' exists but is read-only");
            } else {
                doCopyFile(srcFile, destFile, true);
            }
        }
    }

    private static void doCopyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }
        FileChannel fcin = null;
        FileChannel fcout = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            fcin = fis.getChannel();
            fcout = fos.getChannel();
            // transferFrom may move fewer bytes than asked, so pos advances by the returned count.
            // When each call moves its full count, a 70 MB file is copied as 30, 30 and 10 MB.
            long size = fcin.size();
            long pos = 0;
            // Copy in chunks of at most 30 MB
            while (pos < size) {
                long count = 31457280;
                if (size - pos < 31457280) {
                    count = size - pos;
                }
                pos += fcout.transferFrom(fcin, pos, count);
            }
        } finally {
            // Channels are closed before their streams, inside finally so they close even when the
            // copy throws.
            IoUtils.closeQuietly(fcout);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(fcin);
            IoUtils.closeQuietly(fis);
        }
        // Compares lengths after closing, so a short copy raises an IOException instead of leaving
        // a truncated file unreported.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }

    /**
     * Returns false for null or when deletion fails. For a directory its contents are removed
     * first and any error there is ignored, so the final delete fails if anything remained.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
        }
        try {
            return file.delete();
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Deletes everything under the directory but not the directory itself. Each entry is tried
     * even after a failure, and only the last IOException is rethrown once the loop ends.
     */
    private static void deleteRecursively(File directory) throws IOException {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        } else if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        } else {
            File[] listFiles = directory.listFiles();
            if (listFiles == null) {
                throw new IOException("Failed to list contents of " + directory);
            }
            IOException exception = null;
            for (File file : listFiles) {
                try {
                    if (file.isDirectory()) {
                        if (file.exists()) {
                            if (file == null) {
                                throw new NullPointerException("File must not be null");
                            }
                            // Symbolic links are not followed; on Windows nothing counts as one
                            boolean isSymlink;
                            if (SEPARATOR == '\\') {
                                isSymlink = false;
                            } else {
                                File fileInCanonicalDir;
                                if (file.getParent() == null) {
                                    fileInCanonicalDir = file;
                                } else {
                                    File canonicalDir = file.getParentFile().getCanonicalFile();
                                    fileInCanonicalDir = new File(canonicalDir, file.getName());
                                }
                                // Compares the canonical path with the absolute path after
                                // canonicalizing only the parent, so the entry counts as a link
                                // only when its own name resolves elsewhere. A link is deleted
                                // itself, without emptying its target.
                                isSymlink = !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
                            }
                            if (!isSymlink) {
                                deleteRecursively(file);
                            }
                            if (!file.delete()) {
                                throw new IOException("Unable to delete directory " + file + ".");
                            }
                        }
                    } else {
                        // Existence is read before deleting, so a failure can tell a missing file
                        // apart from one that could not be removed.
                        boolean filePresent = file.exists();
                        if (!file.delete()) {
                            if (!filePresent) {
                                throw new FileNotFoundException("File does not exist: " + file);
                            }
                            throw new IOException("Unable to delete file: " + file);
                        }
                    }
                } catch (IOException ex) {
                    exception = ex;
                }
            }
            if (exception != null) {
                throw exception;
            }
        }
    }
}
