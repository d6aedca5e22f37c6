/*
 * Moves the index fragment's page indicator to each newly selected pager page by passing its
 * position to updateIndicator; scroll progress and scroll state changes are ignored.
 */
package com.vellalia.app.fragments;

import android.support.v4.view.ViewPager;

class NewIndexPageListener implements ViewPager.OnPageChangeListener{

    final NewIndexFragment fragment;

    NewIndexPageListener(NewIndexFragment fragment){
        this.fragment = fragment;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        fragment.updateIndicator(position);
    }

    public void onPageScrollStateChanged(int state) {

    }
}
