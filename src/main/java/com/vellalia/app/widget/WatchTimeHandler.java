package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 pings the watching time without asking; the ping's callback queues the next message 1
 * 20 s later, so the loop runs while the player is full screen.
 */
class WatchTimeHandler extends Handler {
    final LiveMediaPlayView owner;

    WatchTimeHandler(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.loadGifts(false);
        }
    }
}
