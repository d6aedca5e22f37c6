/*
 * Completes a hide animation for the gift panel: the layout becomes GONE only when the animation
 * ends, so it stays on screen while the animation plays.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final LiveMediaPlayView owner;

    HideAnimationListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.giftLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
