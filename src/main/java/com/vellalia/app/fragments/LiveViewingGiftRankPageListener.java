/*
 * Keeps the gift-rank fragment's tabs in step with its pager by passing each newly selected page
 * index to updateTabs; scroll progress and scroll state changes are ignored.
 */
package com.vellalia.app.fragments;

import android.support.v4.view.ViewPager;

class LiveViewingGiftRankPageListener implements ViewPager.OnPageChangeListener{

    final LiveViewingGiftRankFragment fragment;

    LiveViewingGiftRankPageListener(LiveViewingGiftRankFragment fragment){
        this.fragment = fragment;
    }

    public void onPageScrolled(int i, float v, int i2) {

    }

    public void onPageSelected(int i) {
        fragment.updateTabs(i);
    }

    public void onPageScrollStateChanged(int i) {

    }
}
