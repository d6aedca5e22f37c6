/*
 * Turns the outcome of a share through the sharing framework into a text message posted to the
 * activity's timerHandler, so the text is handled on that handler's thread instead of the
 * callback's. Completion, cancel and error each map to a string resource.
 */
package com.vellalia.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.vellalia.recorder.R;

import java.util.HashMap;

class AVShareResultListener implements PlatformActionListener {
    AVShareResultListener(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.obj = activity.getString(R.string.share_completed);
        activity.timerHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        String errorMessage = "";
        // The error is matched by simple class name: any of the three listed names gives the
        // wechat_not_installed text, and every other throwable gives the share_failed text.
        String throwableName = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(throwableName)
                || "WechatTimelineNotSupportedException".equals(throwableName)
                || "WechatFavoriteNotSupportedException".equals(throwableName)) {
            errorMessage = activity.getString(R.string.wechat_not_installed);
        } else {
            errorMessage = activity.getString(R.string.share_failed);
        }
        msg.obj = errorMessage;
        activity.timerHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.obj = activity.getString(R.string.share_canceled);
        activity.timerHandler.sendMessage(msg);
    }
}
