/*
 * Captures one chat message with its horizontal scale, colour, text size and start height so that
 * it can be shown as danmaku later; run passes these stored values unchanged to showDanmaku.
 */
package com.vellalia.app.widget;

import com.vellalia.app.bean.ChatMetaInfo;

class ChatMessageRunnable implements Runnable {
    final LiveMediaPlayView owner;
    final ChatMetaInfo info;
    final int color;
    final int textSize;
    final float scaleX;
    final float startY;

    ChatMessageRunnable(LiveMediaPlayView owner, ChatMetaInfo info, float scaleX, int color, int textSize, float startY) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.info = info;
        this.color = color;
        this.textSize = textSize;
        this.startY = startY;
    }

    @Override
    public void run() {
        owner.showDanmaku(info, scaleX,  color, textSize, startY);
    }
}
