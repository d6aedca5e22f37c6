/*
 * Handles timed messages for the recorded-video player: 0 hides the controls, 1 hides the lock
 * button, and other codes are ignored.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class MediaPlayHandler extends Handler {
    final MediaPlayView owner;

    MediaPlayHandler(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.hideControls();
                break;
            case 1:
                // Drops any still-queued message 1 on the controls handler before hiding the lock
                // button.
                owner.controlsHandler.removeMessages(1);
                owner.hideLockButton();
                break;
        }
    }
}
