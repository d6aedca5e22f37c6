/*
 * Reports the result of the asynchronous Weibo post started by OneKeyShare.shareToWeibo as a
 * toast. The response body is not inspected, so any completed request is shown as success.
 */
package com.vellalia.util;

import android.app.Activity;

import com.vellalia.recorder.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class WeiboRequestListener implements RequestListener {
    final Activity activity;

    WeiboRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        ToastUtils.showToast(activity, activity.getString(R.string.share_completed));

    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        // Failures print the stack trace and show the share-failed toast; the caller gets no other
        // signal.
        ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
    }
}
