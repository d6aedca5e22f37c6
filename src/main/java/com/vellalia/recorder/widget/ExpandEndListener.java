/*
 * Listener that expandFromIcon adds to its animator. When the animator ends, it clears any view
 * animation on the overlay root, which removes a half-alpha fade held by fillAfter; the other
 * callbacks do nothing.
 */
package com.vellalia.recorder.widget;

import android.animation.Animator;

class ExpandEndListener implements Animator.AnimatorListener {
    final RecorderView recorderView;

    ExpandEndListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        recorderView.rootView.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
