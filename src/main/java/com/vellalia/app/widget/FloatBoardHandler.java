/*
 * Hides the float board's close button and spacer when MSG_HIDE_CONTROLS arrives.
 * FloatBoardView.toggleControls posts that message 3000 ms after showing them.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FloatBoardHandler extends Handler {
    static final int MSG_HIDE_CONTROLS = 1;
    final FloatBoardView owner;

    FloatBoardHandler(FloatBoardView floatBoardView) {
        owner = floatBoardView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_CONTROLS:
                owner.closeButton.setVisibility(View.GONE);
                owner.spaceView.setVisibility(View.GONE);
                break;

            // Other message codes are ignored.
            default:
                break;
        }
    }
}
