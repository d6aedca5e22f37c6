/*
 * Handles messages for the live player: message 1 leaves full-screen mode and other codes are
 * ignored. Nothing runs once the owner has no activity.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class HideControlsHandler extends Handler {
    final LiveMediaPlayView owner;

    HideControlsHandler(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (owner.activity != null) {
            switch (message.what) {
                case 1:
                    owner.setFullScreen(false);
                    break;
            }
        }
    }
}
