package com.vellalia.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the lock icon with its word when its fade-out ends; the non-null tag marks it as hidden for the toggle.
 */
class HideLockAnimationListener implements Animation.AnimationListener {
    final ImageView lockView;

    HideLockAnimationListener(LiveMediaPlayView owner) {
        this.lockView = owner.lockIcon;
    }

    HideLockAnimationListener(MediaPlayView owner) {
        this.lockView = owner.lockButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        ((View) lockView.getParent()).setVisibility(View.GONE);
        lockView.setTag(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
