/*
 * Loads one floor and its replies a page at a time on a background task and keeps the result in
 * one SubPbData, which the listener receives. Only one task is kept: every load cancels the last,
 * and loadMore and loadPrevious refuse while one runs or before a first page exists. Thread id,
 * floor id and opener survive a restart through saveToBundle and initWithBundle; a new floor id or
 * reset drops the loaded data so the next answer starts a new SubPbData. createWriteData turns the
 * current floor into a reply draft.
 */
package com.baidu.tieba.pb.sub;

import android.content.Context;
import android.os.Bundle;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.data.SubPbData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * One floor of a thread with all its replies, page by page (c/f/pb/floor with kz thread id, pid
 * floor id, pn page). Answer: {"error_code":0,"error_msg":"","forum":{..},"thread":{..},
 * "post":{..},"subpost_list":[..],"page":{"current_page","total_page","total_count"},"anti":{..}}.
 */
public class SubPbModel {
    /**
     * Keys written by saveToBundle; initWithBundle falls back to the opener's thread_id, post_id
     * and st_type when these are absent.
     */
    private static final String KEY_THREAD_ID = "sub_thread_id";
    private static final String KEY_POST_ID = "sub_post_id";
    private static final String KEY_FROM = "sub_from";

    /**
     * The JSON of a page.
     */
    static final class Page {
        /**
         * Field names match the JSON keys exactly, since Gson maps by field name.
         */
        int error_code;
        String error_msg;
        ForumData forum;
        ThreadData thread;
        PostData post;
        ArrayList<PostData> subpost_list;
        PageInfo page;
        AntiData anti;
    }

    static final class PageInfo {
        /**
         * Defaults that stand when the answer has no page object and load makes a new PageInfo;
         * total_count 0 means the list size is used instead.
         */
        int current_page = 1;
        int total_page = 1;
        int total_count;
    }

    private final Context mContext;
    private SubPbLoadListener mListener;
    private SubPbData mData;
    /**
     * Null when idle; loadMore and loadPrevious read it to refuse while a load is running.
     */
    private BdAsyncTask mTask;
    private String mThreadId;
    private String mPostId;
    private String mFrom;
    /**
     * Not assigned anywhere in this class, so getSortType returns 0.
     */
    private int mSortType = 0;

    public SubPbModel(Context context) {
        mContext = context;
    }

    public void setSubPbCallBack(SubPbLoadListener listener) {
        mListener = listener;
    }

    public void initWithBundle(Bundle bundle) {
        // The two-argument Bundle.getString returns the fallback when the key is missing or maps
        // to null.
        mThreadId = bundle.getString(KEY_THREAD_ID, bundle.getString("thread_id"));
        mPostId = bundle.getString(KEY_POST_ID, bundle.getString("post_id"));
        mFrom = bundle.getString(KEY_FROM, bundle.getString("st_type"));
    }

    public void saveToBundle(Bundle bundle) {
        bundle.putString(KEY_THREAD_ID, mThreadId);
        bundle.putString(KEY_POST_ID, mPostId);
        bundle.putString(KEY_FROM, mFrom);
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void setThreadId(String threadId) {
        mThreadId = threadId;
    }

    public String getPostId() {
        return mPostId;
    }

    /**
     * A new floor: what was loaded for the last one goes.
     */
    public void setPostId(String postId) {
        // A null id or the same id keeps mData, so setting the current floor again keeps its
        // loaded pages.
        if (postId != null && !postId.equals(mPostId)) {
            mData = null;
        }
        mPostId = postId;
    }

    /**
     * Where the floor page was opened from ("mention", "person_post_reply", ...).
     */
    public String getFrom() {
        return mFrom;
    }

    /**
     * 0 oldest reply first, 1 newest first.
     */
    public int getSortType() {
        return mSortType;
    }

    public SubPbData getSubPbData() {
        return mData;
    }

    public void loadData() {
        load(1);
    }

    public void refresh() {
        load(1);
    }

    /**
     * The floor again after a reply was posted to it.
     */
    public void reloadSubPb() {
        load(1);
    }

    public boolean loadMore() {
        // On page 2 of 3 this loads page 3; on page 3 of 3 it returns false and sends nothing.
        if (mTask != null || mData == null || mData.getCurrentPage() >= mData.getTotalPage()) {
            return false;
        }
        load(mData.getCurrentPage() + 1);
        return true;
    }

    public boolean loadPrevious() {
        // Refuses on page 1 or while loading; otherwise asks for the page before the current one.
        if (mTask != null || mData == null || mData.getCurrentPage() <= 1) {
            return false;
        }
        load(mData.getCurrentPage() - 1);
        return true;
    }

    public void reset() {
        // Cancels before forgetting data and floor id, so the next load starts from a fresh
        // SubPbData.
        cancel();
        mData = null;
        mPostId = null;
    }

    public void destroy() {
        cancel();
        // The listener is dropped so a finished task reports to no one; mData is kept.
        mListener = null;
    }

    private void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * A reply to the floor.
     */
    public WriteData createWriteData() {
        // Works before any load; then only thread and floor ids are set, without forum or floor
        // number.
        WriteData data = new WriteData(WriteData.REPLY_FLOOR);
        data.setThreadId(mThreadId);
        data.setFloor(mPostId);
        if (mData != null) {
            if (mData.getForum() != null) {
                data.setForumId(mData.getForum().getId());
                data.setForumName(mData.getForum().getName());
            }
            if (mData.getPost() != null) {
                data.setFloorNum(mData.getPost().getFloor());
            }
        }
        return data;
    }

    private void load(final int page) {
        // A new load always cancels the running one, so a refresh during paging replaces the page
        // request.
        cancel();
        // Ids are copied into finals so the request sends the values of the moment load was
        // called, even if setPostId changes them later.
        final String threadId = mThreadId;
        final String postId = mPostId;
        mTask = new BdAsyncTask() {
            private String error;

            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(NetWork.url("c/f/pb/floor"));
                net.addPostData("kz", threadId);
                net.addPostData("pid", postId);
                net.addPostData("pn", String.valueOf(page));
                String body = net.postNetData();
                // A null body is a network failure; its text is kept in the task for
                // onPostExecute.
                if (body == null) {
                    error = net.getErrorString();
                    return null;
                }
                try {
                    // A malformed answer becomes null with the parse message kept as the error.
                    return new Gson().fromJson(body, Page.class);
                } catch (JsonSyntaxException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Cleared first, on success and failure alike, so loadMore and loadPrevious work
                // again.
                mTask = null;
                Page data = (Page) result;
                if (data == null || data.error_code != 0) {
                    if (mListener != null) {
                        // When nothing parsed the code is -1 with the network or parse message,
                        // otherwise the server's code and message; the data passed is null on
                        // failure.
                        mListener.onLoaded(false, data == null ? -1 : data.error_code,
                                data == null ? error : data.error_msg, null);
                    }
                    return;
                }
                if (mData == null) {
                    mData = new SubPbData();
                }
                // With no page object the defaults stand: page 1 of 1.
                PageInfo info = data.page != null ? data.page : new PageInfo();
                // A total_count of 0 with 7 replies gives 7; a total_count of 25 gives 25 whatever
                // the list size.
                int total = info.total_count > 0 ? info.total_count
                        : data.subpost_list == null ? 0 : data.subpost_list.size();
                // The page goes to the kept SubPbData, which is new only after setPostId with
                // another id or reset.
                mData.mergePage(data.forum, data.thread, data.post, data.subpost_list, info.current_page,
                        info.total_page, total, data.anti);
                if (mListener != null) {
                    // The same SubPbData object is passed on each success, so the listener can
                    // keep one reference.
                    mListener.onLoaded(true, 0, null, mData);
                }
            }
        };
        mTask.execute();
    }
}
