/*
 * Loads a thread's floors from the server one page at a time and keeps the combined result for the
 * view. Every paging call (loadData, refresh, next, previous, loadPage and both toggles) goes
 * through load, which runs one background task held in mTask. While mTask is set, refresh and the
 * next and previous calls refuse, and loadPage cancels it instead. When the task ends,
 * onPostExecute clears mTask, then either reports the failure or replaces or merges mData and
 * notifies the callback. load sends mThreadId, which only initWithBundle sets; saveToBundle writes
 * the same keys back.
 */
package com.baidu.tieba.pb.main;

import android.content.Context;
import android.os.Bundle;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.data.PbData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.data.SubPbData;
import com.baidu.tieba.frs.FrsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The floors of a thread, page by page (c/f/pb/page with kz thread id, pn page, rn 30, r 1 for
 * newest first, lz 1 for the author's floors only). The view gets each load through the
 * LoadDataCallBack.
 */
class PbModel {
    /**
     * Sent as rn: the number of floors asked for per page.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * The flag tells onPostExecute how to combine a page. REFRESH and PAGE replace mData, NEXT
     * appends and PREVIOUS prepends. NEXT and PREVIOUS also replace when mData is still null.
     * PbView.setData scrolls to the top only for REFRESH and PAGE.
     */
    static final int FLAG_REFRESH = 0;
    static final int FLAG_NEXT = 1;
    static final int FLAG_PREVIOUS = 2;
    static final int FLAG_PAGE = 3;

    private final Context mContext;
    private LoadDataCallBack mCallback;
    private PbData mData;
    /**
     * The running load. It is non-null from load until onPostExecute, loadPage or destroy clears
     * it, and the refusals of refresh and the paging calls depend on it.
     */
    private BdAsyncTask mTask;

    private String mThreadId;
    private String mPostId;
    private String mForumName;
    private String mStType;
    private boolean mHostOnly = false;
    /**
     * True sends r 0. toggleSequence flips it and reloads from page 1.
     */
    private boolean mSequence = true;
    private boolean mIsSubPb = false;
    private boolean mFromFrs = false;
    private boolean mFromSearch = false;
    private boolean mIsAd = false;
    private int mRequestCode = 0;
    private int mIsGood = 0;
    private int mIsTop = 0;
    private long mThreadTime = 0;
    private int mContainerLayoutId = 0;
    private boolean mDeleted = false;
    /**
     * The lowest page held in mData, which loadPrePage counts down from. For example, a refresh
     * answered as page 4 sets 4; a previous load then asks for page 3 and, on success, sets 3.
     */
    private int mFirstPage = 1;

    /**
     * Timings of the last load in milliseconds. Start and response are wall-clock instants; the
     * two costs are durations measured in the background task.
     */
    private long mRequestStartTime;
    private long mResponseTime;
    private long mNetworkCost;
    private long mParseCost;

    PbModel(Context context) {
        mContext = context;
    }

    void setLoadDataCallBack(LoadDataCallBack callback) {
        mCallback = callback;
    }

    /**
     * Missing entries fall back to the defaults given here. The request code is read under a
     * literal key rather than a fragment constant.
     */
    void initWithBundle(Bundle bundle) {
        mThreadId = bundle.getString(PbFragment.KEY_THREAD_ID);
        mPostId = bundle.getString(PbFragment.KEY_POST_ID);
        mForumName = bundle.getString(PbFragment.KEY_FORUM_NAME);
        mStType = bundle.getString(PbFragment.KEY_ST_TYPE);
        mHostOnly = bundle.getBoolean(PbFragment.KEY_HOST_ONLY, false);
        mSequence = bundle.getBoolean(PbFragment.KEY_SQUENCE, true);
        mIsSubPb = bundle.getBoolean(PbFragment.KEY_IS_SUB_PB, false);
        mFromFrs = bundle.getBoolean(PbFragment.KEY_FROM_FRS, false);
        mIsAd = bundle.getBoolean(PbFragment.KEY_IS_AD, false);
        mIsGood = bundle.getInt(PbFragment.KEY_IS_GOOD, 0);
        mIsTop = bundle.getInt(PbFragment.KEY_IS_TOP, 0);
        mThreadTime = bundle.getLong(PbFragment.KEY_THREAD_TIME, 0);
        mRequestCode = bundle.getInt("intent_request_code", 0);
        mContainerLayoutId = bundle.getInt(FrsFragment.CONTAINER_LAYOUT_ID, 0);
    }

    /**
     * Writes exactly the keys initWithBundle reads. Loaded data and mDeleted are not saved, so a
     * restored model has to load again.
     */
    void saveToBundle(Bundle bundle) {
        bundle.putString(PbFragment.KEY_THREAD_ID, mThreadId);
        bundle.putString(PbFragment.KEY_POST_ID, mPostId);
        bundle.putString(PbFragment.KEY_FORUM_NAME, mForumName);
        bundle.putString(PbFragment.KEY_ST_TYPE, mStType);
        bundle.putBoolean(PbFragment.KEY_HOST_ONLY, mHostOnly);
        bundle.putBoolean(PbFragment.KEY_SQUENCE, mSequence);
        bundle.putBoolean(PbFragment.KEY_IS_SUB_PB, mIsSubPb);
        bundle.putBoolean(PbFragment.KEY_FROM_FRS, mFromFrs);
        bundle.putBoolean(PbFragment.KEY_IS_AD, mIsAd);
        bundle.putInt(PbFragment.KEY_IS_GOOD, mIsGood);
        bundle.putInt(PbFragment.KEY_IS_TOP, mIsTop);
        bundle.putLong(PbFragment.KEY_THREAD_TIME, mThreadTime);
        bundle.putInt("intent_request_code", mRequestCode);
        bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerLayoutId);
    }

    // ---- loading ----

    void loadData() {
        // Unlike refresh, this starts a load without checking mTask.
        load(1, FLAG_REFRESH);
    }

    /**
     * Loads the first page again; false when a load is on its way.
     */
    boolean refresh() {
        if (mTask != null) {
            return false;
        }
        load(1, FLAG_REFRESH);
        return true;
    }

    boolean loadNextPage(boolean intercept) {
        // Refused while a load runs, before the first answer arrives, or when the page info
        // reports no more pages. Otherwise it asks for the page after the current one: current
        // page 2 loads page 3.
        if (mTask != null || mData == null || !mData.getPage().hasMore()) {
            return false;
        }
        load(mData.getPage().getCurrentPage() + 1, FLAG_NEXT);
        return true;
    }

    boolean loadPrePage(boolean intercept) {
        // A page lower than mFirstPage must exist. With mFirstPage at 1 nothing is loaded, even
        // when hasPrev is true.
        if (mTask != null || mData == null || !mData.getPage().hasPrev() || mFirstPage <= 1) {
            return false;
        }
        load(mFirstPage - 1, FLAG_PREVIOUS);
        return true;
    }

    void loadPage(int page) {
        // A jump takes priority over a running load: that load is cancelled and dropped, so this
        // one can start at once.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // Pages below 1 are raised to 1; for example, 0 or -3 loads page 1.
        load(Math.max(1, page), FLAG_PAGE);
    }

    /**
     * Both toggles change what every page holds, so each restarts at page 1 with FLAG_PAGE, which
     * replaces mData instead of merging into it.
     */
    void toggleHostOnly() {
        mHostOnly = !mHostOnly;
        loadPage(1);
    }

    void toggleSequence() {
        mSequence = !mSequence;
        loadPage(1);
    }

    /**
     * The request reads mThreadId, mSequence, mHostOnly, mPostId and mStType when the background
     * work runs, not when load is called.
     */
    private void load(final int page, final int flag) {
        mRequestStartTime = System.currentTimeMillis();
        mTask = new BdAsyncTask() {
            private String error;

            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(NetWork.url("c/f/pb/page"));
                net.addPostData("kz", mThreadId);
                net.addPostData("pn", String.valueOf(page));
                net.addPostData("rn", String.valueOf(PAGE_SIZE));
                net.addPostData("r", mSequence ? "0" : "1");
                net.addPostData("lz", mHostOnly ? "1" : "0");
                // The post id is sent only with a first-page refresh. Next, previous and jumped-to
                // pages leave it out.
                if (mPostId != null && page == 1 && flag == FLAG_REFRESH) {
                    net.addPostData("pid", mPostId);
                }
                if (mStType != null) {
                    net.addPostData("st_type", mStType);
                }
                long start = System.currentTimeMillis();
                String body = net.postNetData();
                // Network time covers only the request; the parse is timed separately below.
                mNetworkCost = System.currentTimeMillis() - start;
                // A null body is a failed request. The error text is kept in the task's field so
                // onPostExecute can report it.
                if (body == null) {
                    error = net.getErrorString();
                    return null;
                }
                start = System.currentTimeMillis();
                try {
                    // A body that is not valid JSON for PbData gives a null result carrying the
                    // parser's message. mParseCost then keeps its earlier value.
                    PbData data = new Gson().fromJson(body, PbData.class);
                    mParseCost = System.currentTimeMillis() - start;
                    return data;
                } catch (JsonSyntaxException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Cleared before the callback runs, so the callback can start the next load
                // without being refused.
                mTask = null;
                mResponseTime = System.currentTimeMillis();
                PbData data = (PbData) result;
                if (data == null || data.getErrorCode() != 0) {
                    // -1 marks a failure with no parsed answer (network or JSON). Server codes 4
                    // and 28 set mDeleted, which isDeleted then reports.
                    int code = data == null ? -1 : data.getErrorCode();
                    if (code == 4 || code == 28) {
                        mDeleted = true;
                    }
                    if (mCallback != null) {
                        // A failure passes total page 0 and no data. Its message is the server's
                        // message, else the stored error, else an empty string.
                        mCallback.onPbDataLoaded(false, code, page, 0, null,
                                data == null ? (error == null ? "" : error) : data.getErrorMsg(), flag);
                    }
                    return;
                }
                // merge gets false for a next page and true for a previous page.
                if (flag == FLAG_NEXT && mData != null) {
                    mData.merge(data, false);
                    // The current page moves to the page just appended, so the next loadNextPage
                    // asks for the one after it.
                    mData.getPage().setCurrentPage(page);
                } else if (flag == FLAG_PREVIOUS && mData != null) {
                    mData.merge(data, true);
                    mFirstPage = page;
                } else {
                    mData = data;
                    // A replacing load takes the current page the server reports, not the page
                    // number that was asked for.
                    mFirstPage = data.getPage().getCurrentPage();
                }
                if (mData.getThread() != null) {
                    mData.getThread().refreshState();
                }
                // The forum name comes from an answer only when the opener gave none, and is kept
                // after that.
                if (mForumName == null && mData.getForum() != null) {
                    mForumName = mData.getForum().getName();
                }
                if (mCallback != null) {
                    // Success passes the merged mData but the total page count of this latest
                    // answer.
                    mCallback.onPbDataLoaded(true, 0, page, data.getPage().getTotalPage(), mData, null, flag);
                }
            }
        };
        mTask.execute();
    }

    /**
     * After destroy the callback is gone, so a result that still arrives updates mData but
     * notifies nobody.
     */
    void destroy() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mCallback = null;
    }

    // ---- state ----

    PbData getData() {
        return mData;
    }

    PbData.PageInfo getPageInfo() {
        return mData == null ? null : mData.getPage();
    }

    String getThreadId() {
        return mThreadId;
    }

    String getForumName() {
        return mForumName;
    }

    /**
     * Combines the thread and both switches. For example, thread 123, host only and oldest first
     * gives "123|true|true".
     */
    String getCacheKey() {
        return mThreadId + "|" + mHostOnly + "|" + mSequence;
    }

    int getContainerLayoutId() {
        return mContainerLayoutId;
    }

    boolean isHostOnly() {
        return mHostOnly;
    }

    boolean isSequence() {
        return mSequence;
    }

    boolean isSubPb() {
        return mIsSubPb;
    }

    /**
     * The opener waits for the thread's changes (good, top, praise) when it gave a request code.
     */
    boolean isStartForResult() {
        return mRequestCode != 0;
    }

    /**
     * After a reply, the floors are shown again unless the reader is looking at one floor.
     */
    boolean isShowPbList() {
        return !mIsSubPb;
    }

    boolean isDeleted() {
        return mDeleted;
    }

    int isGood() {
        return mIsGood;
    }

    void setIsGood(int isGood) {
        mIsGood = isGood;
    }

    int isTop() {
        return mIsTop;
    }

    void setIsTop(int isTop) {
        mIsTop = isTop;
    }

    void setFromSearch(boolean fromSearch) {
        mFromSearch = fromSearch;
    }

    long getRequestStartTime() {
        return mRequestStartTime;
    }

    long getResponseTime() {
        return mResponseTime;
    }

    long getNetworkCost() {
        return mNetworkCost;
    }

    long getParseCost() {
        return mParseCost;
    }

    /**
     * A reply to the thread (text null) or to the floor whose id is text.
     */
    WriteData createWriteData(String text) {
        // The reply kind depends on whether a floor id is given. Forum id and name are set only
        // once data has loaded.
        WriteData data = new WriteData(text == null ? WriteData.REPLY : WriteData.REPLY_FLOOR);
        data.setThreadId(mThreadId);
        if (mData != null && mData.getForum() != null) {
            data.setForumId(mData.getForum().getId());
            data.setForumName(mData.getForum().getName());
        }
        if (text != null && mData != null) {
            data.setFloor(text);
            // The floor number is copied from the loaded post with that id. A floor on a page that
            // was not loaded leaves it unset.
            for (PostData post : mData.getPostList()) {
                if (text.equals(post.getId())) {
                    data.setFloorNum(post.getFloor());
                    break;
                }
            }
        }
        return data;
    }

    /**
     * The floor page of one of this thread's floors.
     */
    SubPbData buildSubPbData(PostData post) {
        // Before the first load, both forum and thread are passed as null.
        return new SubPbData(mData == null ? null : mData.getForum(), mData == null ? null : mData.getThread(), post);
    }
}
