package com.vellalia.app.widget;

import com.vellalia.app.bean.ChatMetaInfo;

/**
 * Captures its arguments at construction and replays them to showDanmaku when run, so the call can
 * be deferred.
 */
class ChatMessageRunnable implements Runnable {
    final LiveMediaPlayView owner;
    final ChatMetaInfo info;
    final int index;
    final int index2;
    final float x;
    final float scale;

    ChatMessageRunnable(LiveMediaPlayView owner, ChatMetaInfo info, float x, int index, int index2, float scale) {
        this.owner = owner;
        this.x = x;
        this.info = info;
        this.index = index;
        this.index2 = index2;
        this.scale = scale;
    }

    @Override
    public void run() {
        owner.showDanmaku(info, x,  index, index2, scale);
    }
}
