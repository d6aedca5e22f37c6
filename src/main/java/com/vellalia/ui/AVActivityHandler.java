/*
 * Dispatches the live-room activity's messages by their what code. Code 1 turns the room's video
 * and audio off and shows a network-error toast. Code 2 polls the anchor's status and queues the
 * next poll five seconds later. Code 3 runs the red envelope check again.
 */
package com.vellalia.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vellalia.recorder.R;

/**
 * Handles AVActivity handler messages 1, 2 and 3.
 */
class AVActivityHandler implements Handler.Callback{
    final AVActivity activity;

    AVActivityHandler(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With no room manager, a network-error message does nothing, and no toast is
                // shown.
                if (activity.roomManager != null) {
                    activity.roomManager.setVideoEnabled(false);
                    activity.roomManager.setAudioEnabled(false);
                    Toast.makeText(activity.getApplicationContext(),
                            R.string.notify_network_error,
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 2:
                // Removing any queued 2 first leaves at most one poll pending, so repeated posts
                // do not multiply the polling.
                activity.handler.removeMessages(2);
                activity.requestAnchorStatus();
                activity.handler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 3:
                // The anchor's 30 s red envelope re-check; the check queues the next one.
                activity.checkRedenvelop(false);
                break;
        }
        // Returning false lets a Handler built with this callback also run its own handleMessage.
        return false;
    }
}
