package com.baidu.tieba.model;

import com.baidu.adp.base.BaseCallback;
import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.util.NetWork;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the models that post one action to the forum server and report the JSON answer
 * ({"error_code":0,"error_msg":"",...}) to their callback, with the model as the result.
 */
abstract class ForumActionModel {
    private BaseCallback mCallback;
    private BdAsyncTask mTask;
    private int mErrorCode = 0;
    private String mErrorString;
    private boolean mLoading = false;

    public final void setCallback(BaseCallback callback) {
        mCallback = callback;
    }

    public final int getErrorCode() {
        return mErrorCode;
    }

    public final String getErrorString() {
        return mErrorString;
    }

    public final boolean isSuccess() {
        return mErrorCode == 0;
    }

    public final boolean isLoading() {
        return mLoading;
    }

    /**
     * Posts params to path (relative to the forum server); the answer goes to onResult and then to
     * the callback. A running request is cancelled first.
     */
    final void post(final String path, final Map<String, String> params) {
        cancel();
        mLoading = true;
        mTask = new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... args) {
                NetWork net = new NetWork(NetWork.url(path));
                for (Map.Entry<String, String> param : params.entrySet()) {
                    net.addPostData(param.getKey(), param.getValue());
                }
                String body = net.postNetData();
                if (body == null) {
                    return net.getErrorString() != null ? net.getErrorString() : "";
                }
                try {
                    return new JSONObject(body);
                } catch (JSONException e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                mLoading = false;
                mTask = null;
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    mErrorCode = json.optInt("error_code", -1);
                    mErrorString = json.optString("error_msg", null);
                    if (mErrorCode == 0) {
                        onResult(json);
                    }
                } else {
                    mErrorCode = -1;
                    mErrorString = (String) result;
                }
                if (mCallback != null) {
                    mCallback.callback(ForumActionModel.this);
                }
            }
        };
        mTask.execute();
    }

    /**
     * Reads a successful answer.
     */
    abstract void onResult(JSONObject json);

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mLoading = false;
    }
}
