package com.vellalia.app.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the faded-out player controls out of the layout once the fade ends.
 */
class HideControlsAnimationListener implements Animation.AnimationListener {
    final View[] views;

    HideControlsAnimationListener(LiveMediaPlayView owner) {
        // While the gift panel shows, hideControls leaves the play bar alone, so only the top bar
        // goes.
        this.views = owner.giftLayout.getVisibility() != View.VISIBLE
                ? new View[]{owner.playLayout, owner.topBar} : new View[]{owner.topBar};
    }

    HideControlsAnimationListener(MediaPlayView owner) {
        this.views = new View[]{owner.playLayout, owner.topBar};
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
