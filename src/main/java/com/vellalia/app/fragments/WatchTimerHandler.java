/*
 * Timer handler: message 1 makes the owner call toggleWatchTime(false), and other codes are
 * ignored. Nothing runs once the fragment has no activity.
 */
package com.vellalia.app.fragments;

import android.os.Handler;
import android.os.Message;

class WatchTimerHandler extends Handler {
    private final LiveViewingDanmuFragment owner;

    WatchTimerHandler(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) {
            return;
        }
        switch (msg.what) {

            case 1:
                owner.toggleWatchTime(false);
                break;
            default:
                break;
        }
    }
}
