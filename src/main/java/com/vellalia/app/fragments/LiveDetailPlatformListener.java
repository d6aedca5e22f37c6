/*
 * Turns each of the three outcomes of a ShareSDK share from the live detail screen into a
 * localized text. The text is posted as a Message on the fragment's handler, which delivers it on
 * its own looper thread rather than the caller's.
 */
package com.vellalia.app.fragments;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.vellalia.recorder.R;

import java.util.HashMap;

class LiveDetailPlatformListener implements PlatformActionListener {

    final LiveViewingDetailFragment fragment;

    LiveDetailPlatformListener(LiveViewingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Message message = new Message();
        message.obj = fragment.getString(R.string.share_completed);
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        // Matching is by simple class name only, so a throwable whose class has one of these
        // names, from any package, counts.
        String exception = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(exception)
                || "WechatTimelineNotSupportedException".equals(exception)
                || "WechatFavoriteNotSupportedException".equals(exception)) {
            // Any of the three WeChat names yields the not-installed text; every other error
            // yields the generic failure text.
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
