package com.baidu.tieba;

import android.content.Context;
import android.os.Environment;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.download.AppDownloadManager;
import com.baidu.tieba.frs.FrsForumModel;
import com.baidu.tieba.frs.PraiseModel;

import java.io.File;

/**
 * Start-up of the forum SDK: the server requests it knows, its folders, and the usage session.
 */
public final class AppLifecycle {
    private static long sSessionStart = 0;

    private AppLifecycle() {
    }

    /**
     * Registers the forum server requests sent through MessageCenter.
     */
    public static void initHttp() {
        HttpMessageTask frs = new HttpMessageTask(FrsForumModel.CMD, "c/f/frs/page");
        frs.setResponsedClass(com.baidu.tieba.frs.FrsResponse.class);
        MessageCenter.getInstance().addTask(frs);
        HttpMessageTask praise = new HttpMessageTask(PraiseModel.CMD, "c/c/zan/like");
        praise.setResponsedClass(PraiseModel.PraiseResponse.class);
        MessageCenter.getInstance().addTask(praise);
    }

    /**
     * Makes the download manager ready, so download notifications have their ids.
     */
    public static void initNotices() {
        AppDownloadManager.getInstance();
    }

    /**
     * Reads the screen measures the pages lay out with.
     */
    public static void initComponents() {
        Context context = AppRuntime.getInstance().getContext();
        if (context != null) {
            ScreenUtils.init(context);
        }
    }

    /**
     * Makes the SDK's folders for camera shots and downloads.
     */
    public static void prepareData() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File base = new File(Environment.getExternalStorageDirectory(), TbConfig.getTempDirName());
            new File(base, "cameras").mkdirs();
            new File(base, "download").mkdirs();
        }
    }

    public static void startSession() {
        if (sSessionStart == 0) {
            sSessionStart = System.currentTimeMillis();
        }
    }

    public static void endSession() {
        if (sSessionStart != 0) {
            TiebaStatic.page("session", System.currentTimeMillis() - sSessionStart);
            sSessionStart = 0;
        }
    }
}
