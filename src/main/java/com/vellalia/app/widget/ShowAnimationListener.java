/*
 * Finishes a show animation for the gift panel: only when the animation ends is the layout made
 * visible and raised to the top of its parent's drawing order.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final LiveMediaPlayView owner;

    ShowAnimationListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.giftLayout.setVisibility(View.VISIBLE);
        owner.giftLayout.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
