/*
 * Turns share outcomes into text for the user. Completion, failure and cancellation each send a
 * message to the replay fragment's handler, with a localized string as its obj.
 */
package com.vellalia.app.fragments;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.vellalia.recorder.R;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final RePlayFragment fragment;

    ShareResultListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only obj is set, so the handler gets the text with the message's default what value.
        Message message = new Message();
        message.obj = fragment.getString(R.string.share_completed);
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        // 在这个方法设置输出message的内容，做界面的更新工作
        String sName = throwable.getClass().getSimpleName();
        // The exception is matched by its simple class name. Three specific names map to the
        // not-installed text, and every other error gets the generic failure text.
        if ("WechatClientNotExistException".equals(sName) || "WechatTimelineNotSupportedException".equals(sName) || "WechatFavoriteNotSupportedException".equals(sName)) {
            message.obj = fragment.getString(R.string.wechat_not_installed);
        } else {
            message.obj = fragment.getString(R.string.share_failed);
        }
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.obj = fragment.getString(R.string.share_canceled);
        fragment.handler.sendMessage(message);
    }
}
