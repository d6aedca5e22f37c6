/*
 * Hides the living status icon once its animation ends, using GONE so the icon no longer takes
 * layout space; the start and repeat events are ignored.
 */
package com.vellalia.ui;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
    HideOnAnimationEnd(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.livingStatusIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
