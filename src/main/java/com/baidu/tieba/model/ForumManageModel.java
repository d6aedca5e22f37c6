/*
 * Runs one post deletion at a time on a background task. deletePost cancels any running request,
 * builds the delpost form from its arguments and posts it; the background step turns the answer
 * into a DelPostResult. onPostExecute then stores that result as the last one and hands it to the
 * callback set with setLoadDataCallBack. isLoading is true exactly while a task is held, so it
 * turns false once the result has been handed over or the request is cancelled.
 */
package com.baidu.tieba.model;

import com.baidu.adp.base.BaseCallback;
import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.util.NetWork;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes posts (c/c/bawu/delpost with fid, word, z thread id, pid, is_finf (reply), isfloor,
 * src (1 own post, 0 as manager)). The result (a DelPostResult) goes to the callback.
 */
public class ForumManageModel {
    private BaseCallback mCallback;
    private BdAsyncTask mTask;
    /**
     * Holds whatever the last finished task returned; cancelLoadData does not clear it, so getData
     * can return an older result.
     */
    private Object mData;

    public void setLoadDataCallBack(BaseCallback callback) {
        mCallback = callback;
    }

    public boolean isLoading() {
        return mTask != null;
    }

    /**
     * The last result.
     */
    public Object getData() {
        return mData;
    }

    public void cancelLoadData() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * type: 0 the whole thread, 1 a floor, 2 a reply; identity: the user's role in the forum.
     */
    public void deletePost(final String forumId, final String forumName, final String threadId, final String postId,
            final int type, final int identity, final boolean isSelf) {
        // Cancelling first keeps a single task in mTask, so isLoading and cancelLoadData always
        // refer to the newest request.
        cancelLoadData();
        mTask = new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                DelPostResult result = new DelPostResult();
                result.delType = type;
                result.postId = postId;
                NetWork net = new NetWork(NetWork.url("c/c/bawu/delpost"));
                net.addPostData("fid", forumId);
                net.addPostData("word", forumName);
                net.addPostData("z", threadId);
                if (postId != null) {
                    net.addPostData("pid", postId);
                }
                // The type maps onto two flags: type 1 sends isfloor=1 and is_finf=0, type 2 sends
                // isfloor=0 and is_finf=1, and type 0 (the whole thread) sends both as 0.
                net.addPostData("isfloor", type == 1 ? "1" : "0");
                net.addPostData("is_finf", type == 2 ? "1" : "0");
                net.addPostData("src", isSelf ? "1" : "0");
                net.addPostData("identity", String.valueOf(identity));
                String body = net.postNetData();
                // With no body, isSuccess stays false and the error text comes from the network
                // layer.
                if (body == null) {
                    result.errorMessage = net.getErrorString();
                    return result;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing error_code reads as -1, so only an explicit 0 counts as success;
                    // on success a fixed message replaces error_msg.
                    result.isSuccess = json.optInt("error_code", -1) == 0;
                    result.errorMessage = result.isSuccess ? "删除成功" : json.optString("error_msg", null);
                } catch (JSONException e) {
                    result.errorMessage = e.getMessage();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                mTask = null;
                mData = result;
                if (mCallback != null) {
                    mCallback.callback(result);
                }
            }
        };
        mTask.execute();
    }
}
