/*
 * Finds and writes files on external storage, both in the SDK's own tree under the temp directory
 * name (the download folder and bitmap folders) and in the public pictures folder. Every writer
 * first checks isSdCardAvailable, creates any missing directory, closes its stream quietly in
 * finally, and reports failure through its return value instead of throwing.
 */
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.baidu.adp.lib.util.IoUtils;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tiebasdk.TiebaSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the SDK on external storage, under TbConfig.getTempDirName().
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static boolean isSdCardAvailable() {
        // Only the fully mounted state counts, so read-only storage is treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File baseDir() {
        return new File(Environment.getExternalStorageDirectory(), TbConfig.getTempDirName());
    }

    public static String getDownloadDir() {
        // The trailing slash lets callers append a file name directly to the returned string.
        return new File(baseDir(), "download").getAbsolutePath() + "/";
    }

    /**
     * A downloaded file by name, or null when it is not there.
     */
    public static File findFile(String fileName) {
        // A null name and missing storage both give null, the same result as a file that does not
        // exist.
        if (fileName == null || !isSdCardAvailable()) {
            return null;
        }
        File file = new File(getDownloadDir(), fileName);
        return file.exists() ? file : null;
    }

    /**
     * Saves a bitmap as JPEG into a folder of the SDK's temp directory.
     */
    public static boolean saveBitmap(String dirName, String fileName, Bitmap bitmap, int quality) {
        if (bitmap == null || fileName == null || !isSdCardAvailable()) {
            return false;
        }
        File dir = new File(baseDir(), dirName);
        // mkdirs returns false on failure, and the method then gives up before opening any stream.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // The result is whatever compress reports; quality goes straight to it (0..100).
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Writes image bytes into the pictures folder and tells the gallery. 0 saved, -2 no storage,
     * -1 write failed.
     */
    public static int saveImageToAlbum(String fileName, byte[] data, Context context) {
        // Storage is checked before the arguments, so a null name with no card gives -2, not -1.
        if (!isSdCardAvailable()) {
            return -2;
        }
        if (fileName == null || data == null) {
            return -1;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), TbConfig.getTempDirName());
        if (!dir.exists() && !dir.mkdirs()) {
            return -1;
        }
        // Only the last path segment of fileName is kept; for example, "a/b/pic.jpg" is written as
        // pic.jpg directly inside dir.
        File file = new File(dir, new File(fileName).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            return -1;
        } finally {
            IoUtils.closeQuietly(out);
        }
        // The scan broadcast is sent only after a successful write; without a context the file is
        // still saved and 0 is returned.
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return 0;
    }

    public static String getSdCardErrorMessage() {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Returns null while the runtime has no context yet.
        return context.getString(TiebaSDK.getStringIdByName(context, "tieba_error_sd_error"));
    }
}
