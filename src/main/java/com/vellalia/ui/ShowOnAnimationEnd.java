/*
 * Sets the living status icon to VISIBLE when its animation ends, the counterpart of
 * HideOnAnimationEnd, which sets it to GONE; start and repeat events are ignored.
 */
package com.vellalia.ui;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationEnd implements Animation.AnimationListener {
    ShowOnAnimationEnd(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.livingStatusIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
