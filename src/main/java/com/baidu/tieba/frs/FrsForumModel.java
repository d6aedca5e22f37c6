package com.baidu.tieba.frs;

import android.content.Context;

import com.baidu.adp.lib.disk.DiskCache;
import com.baidu.adp.lib.disk.ops.DiskAction;
import com.baidu.adp.lib.disk.ops.DiskFileOperation;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tbadk.core.data.MetaData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tieba.TiebaContext;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * One page of a forum: the forum, its threads (and offered apps), the paging and what the user
 * may do there. The first page of a forum is kept on disk and shown while the fresh one loads.
 *
 * The server answers c/f/frs/page with
 * {"error_code":0,"error_msg":"","forum":{...},"thread_list":[...],"app_list":[...],
 * "page":{"total_count":n,"has_more":0|1},"anti":{...},"user":{...},"star":{...}}.
 */
public class FrsForumModel {
    /**
     * Cmd of the page request.
     */
    public static final int CMD = 1007004;
    private static final String CACHE_DIR = "frs_cache";

    /**
     * Paging of the thread list.
     */
    public static class PageData {
        private int total_count;
        private int has_more;

        public int getTotalCount() {
            return total_count;
        }
    }

    /**
     * Star forums count down to an event: status 0 before it, remain_time in seconds.
     */
    public static class StarInfo {
        private int star_type;
        private int status;
        private long remain_time;

        public int getStarType() {
            return star_type;
        }

        public int getStatus() {
            return status;
        }

        public long getRemainTime() {
            return remain_time;
        }
    }

    /**
     * The JSON of a page.
     */
    static class Page {
        int error_code;
        String error_msg;
        ForumData forum;
        ArrayList<ThreadData> thread_list;
        ArrayList<DownloadSource> app_list;
        PageData page;
        AntiData anti;
        MetaData user;
        StarInfo star;
    }

    private ForumModelCallback mCallback;
    private Page mPage = new Page();
    private ArrayList<ThreadData> mThreadList = new ArrayList<ThreadData>();
    private String mErrorMsg;
    private int mPn = 1;

    public void setCallback(ForumModelCallback callback) {
        mCallback = callback;
    }

    /**
     * Loads a page. With fromCache, the cached first page of the forum is shown at once. type is
     * how the list moves (1 next, 2 previous, 3 refresh).
     */
    public void load(FrsFragment fragment, FrsRequest request, int type, boolean fromCache, String forumName) {
        mPn = request.getPn();
        if (fromCache && forumName != null) {
            readCache(forumName);
        }
        if (!fragment.sendMessage(request)) {
            if (mCallback != null) {
                mCallback.onLoaded(this, new ErrorInfo(false, -1, null));
            }
        }
    }

    private void readCache(String forumName) {
        DiskFileOperation read = new DiskFileOperation(CACHE_DIR, cacheName(forumName), DiskAction.READ);
        read.setSdCard(false);
        if (DiskCache.getInstance().executeSync(read) && read.getData() != null) {
            FrsForumModel cached = new FrsForumModel();
            if (cached.parse(new String(read.getData(), Charset.forName("UTF-8"))) == 0 && mCallback != null) {
                mCallback.onCacheLoaded(cached);
            }
        }
    }

    private static String cacheName(String forumName) {
        return StringUtil.md5(forumName.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Decodes a page; returns the server's error code (0 ok, -1 unreadable).
     */
    int parse(String json) {
        Page page;
        try {
            page = new Gson().fromJson(json, Page.class);
        } catch (JsonSyntaxException e) {
            mErrorMsg = e.getMessage();
            return -1;
        }
        if (page == null) {
            mErrorMsg = null;
            return -1;
        }
        mErrorMsg = page.error_msg;
        if (page.error_code != 0) {
            return page.error_code;
        }
        mPage = page;
        ArrayList<ThreadData> threads = new ArrayList<ThreadData>();
        if (page.thread_list != null) {
            for (ThreadData thread : page.thread_list) {
                thread.refreshState();
                threads.add(thread);
            }
        }
        if (page.app_list != null) {
            for (DownloadSource app : page.app_list) {
                // Offered apps go after the first threads.
                threads.add(Math.min(threads.size(), 3), app);
            }
        }
        mThreadList = threads;
        return 0;
    }

    /**
     * The answer of the request arrived (main thread).
     */
    void onResponse(FrsResponse response) {
        if (mCallback == null) {
            return;
        }
        if (response.isSuccess()) {
            if (mPn == 1 && response.getBody() != null && getForumData() != null && getForumData().getName() != null) {
                DiskFileOperation write = new DiskFileOperation(CACHE_DIR, cacheName(getForumData().getName()),
                        DiskAction.WRITE_FORCE);
                write.setSdCard(false);
                write.setData(response.getBody().getBytes(Charset.forName("UTF-8")));
                DiskCache.getInstance().submit(write);
            }
            mCallback.onLoaded(this, null);
        } else {
            boolean serverError = response.getStatusCode() == 200 && response.getError() > 0;
            mCallback.onLoaded(this, new ErrorInfo(serverError, response.getError(), response.getErrorString()));
        }
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public ForumData getForumData() {
        return mPage.forum;
    }

    public ArrayList<ThreadData> getThreadList() {
        return mThreadList;
    }

    /**
     * 1 when there are more pages.
     */
    public int getHasNextPage() {
        return mPage.page == null ? 0 : mPage.page.has_more;
    }

    public PageData getPageData() {
        return mPage.page != null ? mPage.page : new PageData();
    }

    public StarInfo getStarInfo() {
        return mPage.star != null ? mPage.star : new StarInfo();
    }

    public AntiData getAntiData() {
        return mPage.anti;
    }

    public MetaData getUserData() {
        return mPage.user != null ? mPage.user : new MetaData();
    }

    /**
     * Puts the forum's pinned notice at the top of the list.
     */
    public void addTopNotice(ThreadData notice) {
        mThreadList.add(0, notice);
    }

    /**
     * Remembers the forum as the one the user is in, with whether they like it.
     */
    public void applyForumState(Context context) {
        ForumData forum = getForumData();
        if (forum != null) {
            TiebaContext.getInstance().setCurrentForum(forum.getId(), forum.getName(), forum.getIsLike() == 1);
        }
    }

    public void release() {
        mCallback = null;
    }
}
