/*
 * Runs the overlay's UI messages on the looper of the thread that created RecorderView: what 2
 * fades the window, and what 4 hides both chat message lines.
 */
package com.vellalia.recorder.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class RecorderHandler extends Handler {
    final RecorderView recorderView;

    RecorderHandler(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (recorderView.rootView != null) {
                    // Fades from full to half opacity over 200 ms. fillAfter holds it at half
                    // until the animation is cleared, which the shrink and expand end listeners
                    // do.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setFillAfter(true);
                    recorderView.rootView.startAnimation(alphaAnimation);
                }
                break;
            case 4:
                if (recorderView.leftTextSwitcher.getVisibility() != View.GONE) {
                    recorderView.leftTextSwitcher.setVisibility(View.GONE);
                }
                if (recorderView.rightTextSwitcher.getVisibility() != View.GONE) {
                    recorderView.rightTextSwitcher.setVisibility(View.GONE);
                }
                break;
        }
    }
}
