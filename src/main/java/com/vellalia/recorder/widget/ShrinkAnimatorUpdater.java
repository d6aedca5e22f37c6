/*
 * While shrinkToIcon animates a distance from startDistance down to 0, this moves the overlay
 * window in a straight line from its last dragged position toward the top-left origin.
 */
package com.vellalia.recorder.widget;

import android.animation.ValueAnimator;

class ShrinkAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RecorderView recorderView;
    final float startDistance;

    ShrinkAnimatorUpdater(RecorderView recorderView, float r) {
        this.recorderView = recorderView;
        startDistance = r;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float r = (Float) animation.getAnimatedValue();
        // When the position is (0, 0), startDistance is 0; the float division then gives NaN, and
        // the int cast turns it into 0.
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
