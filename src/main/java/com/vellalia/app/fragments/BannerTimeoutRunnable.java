package com.vellalia.app.fragments;

import android.view.View;

/**
 * Hides the unread banner some time after it slid in, unless it was tapped meanwhile (the tap
 * runs its own dismiss animation).
 */
class BannerTimeoutRunnable implements Runnable {

    final BannerAnimationEndListener owner;

    BannerTimeoutRunnable(BannerAnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.fragment.bannerClicked) {
            owner.fragment.unreadBanner.clearAnimation();
            owner.fragment.unreadBanner.setVisibility(View.GONE);
        }
    }
}
