package com.baidu.tbadk.distribute;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.util.NetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of the offered apps and page views, sent to the forum server (c/s/distribute).
 * Page views and app impressions are collected and sent once a minute after start; an app
 * download or click is sent at once.
 */
public final class DistributeManager {
    private static final DistributeManager INSTANCE = new DistributeManager();
    private static final long FLUSH_INTERVAL = 60 * 1000L;

    private final List<String> mPending = new ArrayList<String>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted = false;
    private final Runnable mFlush = new Runnable() {
        @Override
        public void run() {
            flush();
            mHandler.postDelayed(this, FLUSH_INTERVAL);
        }
    };

    private DistributeManager() {
    }

    public static DistributeManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(mFlush, FLUSH_INTERVAL);
        }
    }

    /**
     * A view of a page of a forum (and thread).
     */
    public void sendPv(Context context, String page, String forumId, long threadId) {
        add("pv|" + page + "|" + forumId + "|" + threadId);
    }

    /**
     * An offered app was seen or touched on a page.
     */
    public void recordLog(Context context, DownloadSource source, String from, String page, String forumId, long threadId) {
        if (source != null) {
            add("app|" + source.appName + "|" + from + "|" + page + "|" + forumId + "|" + threadId);
        }
    }

    /**
     * An offered app was downloaded or clicked: sent at once.
     */
    public void sendDistribute(DownloadSource source, String forumId, long threadId, String page, String from) {
        if (source == null) {
            return;
        }
        List<String> one = new ArrayList<String>();
        one.add("dist|" + source.appName + "|" + from + "|" + page + "|" + forumId + "|" + threadId);
        send(one);
    }

    private synchronized void add(String entry) {
        mPending.add(entry);
    }

    private void flush() {
        List<String> entries;
        synchronized (this) {
            if (mPending.isEmpty()) {
                return;
            }
            entries = new ArrayList<String>(mPending);
            mPending.clear();
        }
        send(entries);
    }

    private static void send(final List<String> entries) {
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(NetWork.url("c/s/distribute"));
                StringBuilder logs = new StringBuilder();
                for (String entry : entries) {
                    if (logs.length() > 0) {
                        logs.append('\n');
                    }
                    logs.append(entry);
                }
                net.addPostData("logs", logs.toString());
                net.fetch();
                return null;
            }
        }.execute();
    }
}
