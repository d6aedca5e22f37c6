/*
 * Runs the per-second countdown on an IdentifyCodeView's code button. Each message decrements
 * countdownSeconds, relabels the button and posts itself again after 1000 ms, until the count is
 * below 1.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final IdentifyCodeView owner;

    CountdownHandler(IdentifyCodeView identifyCodeView) {
        owner = identifyCodeView;
    }

    @Override
    public void handleMessage(Message msg) {
        // For example, starting at 2, the button shows "1s…", then "0s…", and the third message
        // resets the button.
        if (owner.countdownSeconds < 1) {
           owner.resetButton();
        } else {
            owner.countdownSeconds--;
            owner.codeButton.setText(owner.countdownSeconds + "s后重新获取");
            owner.timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

}
