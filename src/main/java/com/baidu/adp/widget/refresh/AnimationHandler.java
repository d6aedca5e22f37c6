/*
 * Routes messages to the vertical offset animator: what 1000 runs one back-animation frame, 1001
 * runs one frame toward the threshold, and any other value is ignored. Each frame posts its own
 * next message, so the loop continues until the animator settles.
 */
package com.baidu.adp.widget.refresh;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
    final RefresherView refresherView;

    private AnimationHandler(RefresherView refresherView) {
        this.refresherView = refresherView;
    }

    AnimationHandler(RefresherView refresherView, byte b) {
        this(refresherView);
    }

    public final void handleMessage(Message m) {
        if (m.what == 1000) {
            this.refresherView.mAnimator.animateToBack();
        } else if (m.what == 1001) {
            this.refresherView.mAnimator.animateToThreshold();
        }
    }
}
