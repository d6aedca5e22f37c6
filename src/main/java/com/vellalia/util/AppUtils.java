/*
 * Stateless helpers used across the app. They cover platform version checks, the device model, the
 * app's version name and code read from the package manager, and Universal Image Loader
 * configuration and display options. There is also a phone number shape check and process and task
 * helpers built on ActivityManager. Methods that take no Context get the application context from
 * AppContext.getAppContext().
 */
package com.vellalia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

public class AppUtils {


    public static boolean isJellyBeanOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Compares the running SDK level with the named version code. A device at exactly that level
     * counts as at or above it.
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Joins brand and model with one space between them.
     */
    public static String getDeviceModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Reads the versionName of this app's own package. It returns null when the lookup throws,
     * because the exception is swallowed.
     */
    public static String getVersionName() {
        String versionName = null;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionName
            versionName = AppContext.getAppContext().getPackageManager().getPackageInfo(AppContext.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup throws, so callers cannot tell a failure apart from a real
     * version code of 0.
     */
    public static int getAppVersion() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = AppContext.getAppContext().getPackageManager().getPackageInfo(AppContext.getAppContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * Images are cached on disk in an app-owned cache directory with the subpath "wan123/image",
     * which StorageUtils resolves. Five loader threads run at priority NORM_PRIORITY - 2, which is
     * 3. LIFO order means the most recently requested images load first. File names on disk are
     * MD5 hashes of the URI. The downloader uses a 5-second connect timeout and a 30-second read
     * timeout. Decoded images kept in memory are capped at 480x800.
     */
    public static ImageLoaderConfiguration createImageLoaderConfig(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "wan123/image");
        return new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(20 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(50)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
    }

    /**
     * empty_video_icon is shown while loading, for an empty URI and on failure. imageScaleType is
     * set twice, and the builder keeps the later IN_SAMPLE_INT value. RGB_565 stores 2 bytes per
     * pixel instead of the 4 used by ARGB_8888.
     */
    public static DisplayImageOptions createVideoDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_video_icon)
                .showImageForEmptyUri(R.drawable.empty_video_icon)
                .showImageOnFail(R.drawable.empty_video_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Same as the video options, except that no placeholder is shown while loading. icon_empty
     * appears only for an empty URI or a failed load.
     */
    public static DisplayImageOptions createDefaultDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }


    /**
     * Checks only length and the first character. "12345678901" passes, while "23456789012" and a
     * 10-character string fail. Non-digit characters are not checked.
     */
    public static boolean isValidPhoneNumber(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.toString().length() == 11 && mobiles.startsWith("1");
    }

    /**
     * Returns false when getProcessName finds no entry for the current pid, because equals(null)
     * is false.
     */
    public static boolean isMainProcess() {
        return AppContext.getAppContext().getApplicationInfo().packageName.equals(getProcessName(AppContext.getAppContext()));
    }

    /**
     * Scans the running app processes for the current pid and returns that process's name. It
     * returns null if the pid is not listed.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Looks through up to 100 running tasks for one whose top activity belongs to this package. If
     * one is found, it moves that task to the front and returns true. Otherwise it starts the
     * package's launch intent from the application context and returns false.
     */
    public static boolean bringAppToFront() {
        ActivityManager activtyManager = (ActivityManager) AppContext.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activtyManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            if (runningTaskInfo.topActivity.getPackageName().equals(AppContext.getAppContext().getPackageName())) {
                activtyManager.moveTaskToFront(runningTaskInfo.id, 0);
                return true;
            }
        }
        Intent nowIntent = AppContext.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(AppContext.getAppContext().getPackageName());
        AppContext.getAppContext().startActivity(nowIntent);
        return false;
    }

}
