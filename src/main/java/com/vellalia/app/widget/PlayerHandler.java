/*
 * Runs delayed actions for LiveMediaPlayView by message code. Code 0 hides the controls. Code 1
 * removes any other pending code-1 messages and hides the lock icon. Any other code is ignored.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

    final LiveMediaPlayView owner;

    PlayerHandler(LiveMediaPlayView liveMediaPlayView) {
        owner = liveMediaPlayView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.hideControls();
                break;
            case 1:
                owner.handler.removeMessages(1);
                owner.hideLockIcon();
                break;
            default:
                break;
        }
    }
}
