/*
 * Animates RefresherView.mYOffset for the vertical layout, one frame per handler message, and
 * keeps the progress of the current animation. startAnimation sets distance, velocity and
 * progress, marks the view animating and posts the first message 16 ms ahead. AnimationHandler
 * then calls animateToBack or animateToThreshold for each message. Each of those advances progress
 * and updates mYOffset, then either posts its next message or settles and returns the state to
 * idle.
 */
package com.baidu.adp.widget.refresh;

import android.os.SystemClock;

import com.baidu.adp.widget.AnimationHelper;

// Message 1000 animates back to mBackPosition, message 1001 animates open to the threshold.
final class OffsetAnimator {
    final RefresherView refresherView;
    private boolean running;
    private long startTime;
    private long nextFrameTime;
    /**
     * An int, so each frame's fractional pixels are dropped: at velocity 600 with 16 ms elapsed,
     * 9.6 px adds 9.
     */
    private int progress;
    private int distance;
    private int velocity;

    private OffsetAnimator(RefresherView refresherView) {
        this.refresherView = refresherView;
    }

    OffsetAnimator(RefresherView refresherView, byte b) {
        this(refresherView);
    }

    final void animateToBack() {
        long currentFrameTime = SystemClock.uptimeMillis();
        this.progress = (int) ((((float) (currentFrameTime - this.startTime)) / 1000.0f) * ((float) this.velocity) + ((float) this.progress));
        // Settles at mBackPosition. mRefreshing is cleared only when a listener is set and the
        // target was 0.
        if (this.progress >= this.distance) {
            this.refresherView.mYOffset = this.refresherView.mBackPosition;
            this.running = false;
            this.refresherView.mState = RefreshState.idle;
            if (this.refresherView.mOnRefreshListener != null) {
                RefreshState refreshState = RefreshState.idle;
                if (this.refresherView.mBackPosition == 0) {
                    this.refresherView.mRefreshing = false;
                }
            }
        } else {
            // Eases from mBackPosition + distance at percent 0 down to mBackPosition at percent 1.
            float percent = ((float) this.progress) / ((float) this.distance);
            this.refresherView.mYOffset = (int) (((float) this.refresherView.mBackPosition)
                    + ((float) this.distance) * (1.0f - AnimationHelper.interpolator.getInterpolation(percent)));
            // Resetting startTime to this frame makes the next step add only the time since now;
            // the removal keeps one queued frame.
            this.startTime = currentFrameTime;
            this.nextFrameTime = currentFrameTime + 16;
            this.refresherView.mHandler.removeMessages(1000);
            this.refresherView.mHandler.sendEmptyMessageAtTime(1000, this.nextFrameTime);
        }
        this.refresherView.invalidate();
    }

    final void animateToThreshold() {
        long currentFrameTime = SystemClock.uptimeMillis();
        this.progress = (int) ((((float) (currentFrameTime - this.startTime)) / 1000.0f) * ((float) this.velocity) + ((float) this.progress));
        if (this.progress >= this.distance) {
            // Settles fully open at the threshold and calls refresh, but only when a listener is
            // set.
            this.refresherView.mYOffset = this.refresherView.mThresholdHeight;
            this.running = false;
            this.refresherView.mState = RefreshState.idle;
            if (this.refresherView.mOnRefreshListener != null) {
                RefreshState refreshState = RefreshState.idle;
                this.refresherView.refresh();
            }
        } else {
            // This frame's offset comes from AnimationHelper.computeOffset with the full distance
            // and the progress so far.
            this.refresherView.mYOffset = AnimationHelper.computeOffset(this.distance, this.progress, false);
            this.startTime = currentFrameTime;
            this.nextFrameTime = currentFrameTime + 16;
            this.refresherView.mHandler.removeMessages(1001);
            this.refresherView.mHandler.sendEmptyMessageAtTime(1001, this.nextFrameTime);
        }
        this.refresherView.invalidate();
    }

    /**
     * Any other animType posts nothing but still marks the animation running and sets the state to
     * animating.
     */
    final void startAnimation(int animType) {
        this.startTime = SystemClock.uptimeMillis();
        this.nextFrameTime = this.startTime + 16;
        this.running = true;
        switch (animType) {
            case 1000:
                this.distance = this.refresherView.mYOffset - this.refresherView.mBackPosition;
                this.progress = 0;
                // For example, returning from 300 to 0 gives distance 300 and velocity
                // max(kMinVelocity, 600) px per second.
                this.velocity = Math.max(this.refresherView.kMinVelocity, 2 * (this.refresherView.mYOffset - this.refresherView.mBackPosition));
                this.refresherView.mHandler.removeMessages(1000);
                this.refresherView.mHandler.sendEmptyMessageAtTime(1000, this.nextFrameTime);
                break;
            case 1001:
                this.distance = this.refresherView.mThresholdHeight;
                this.progress = 0;
                this.velocity = this.refresherView.kVelocity;
                this.refresherView.mHandler.removeMessages(1001);
                this.refresherView.mHandler.sendEmptyMessageAtTime(1001, this.nextFrameTime);
                break;
        }
        this.refresherView.mState = RefreshState.animating;
        if (this.refresherView.mOnRefreshListener != null) {
            RefreshState refreshState = RefreshState.animating;
        }
    }
}
