/*
 * While expandFromIcon animates a distance from 0 up to startDistance, this moves the overlay
 * window in a straight line from the top-left origin to its last dragged position.
 */
package com.vellalia.recorder.widget;

import android.animation.ValueAnimator;

class ExpandAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RecorderView recorderView;
    final float startDistance;

    ExpandAnimatorUpdater(RecorderView recorderView, float r) {
        this.recorderView = recorderView;
        startDistance = r;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float r = (Float) animation.getAnimatedValue();
        // Both coordinates are scaled by r / startDistance: for position (300, 400), startDistance
        // is 500, and r = 250 puts the window at (150, 200).
        int dy = (int) (recorderView.positionY * r / startDistance);
        int dx = (int) (r * recorderView.positionX / startDistance);
        recorderView.layoutParams.y = dy;
        recorderView.layoutParams.x = dx;

        if (recorderView.rootView != null) {
            recorderView.windowManager.updateViewLayout(recorderView.rootView,
                    recorderView.layoutParams);
        }
    }
}
