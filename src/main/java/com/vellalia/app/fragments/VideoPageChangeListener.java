package com.vellalia.app.fragments;

import android.support.v4.view.ViewPager;

/**
 * Keeps the cursor under the tabs in step with the pager, and colours the tab of the selected
 * page once the pager comes to rest.
 */
class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    private final VideoManagerFragment activity;

    VideoPageChangeListener(VideoManagerFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // One tab width per page: page 1 half-way to page 2 puts the cursor at 1.5 tab widths.
        activity.cursorImage.setTranslationX(activity.tabWidth * (position + positionOffset));
    }

    @Override
    public void onPageSelected(int position) {
        activity.pendingIndex = position;
        VideoManagerFragment.currentTab = position;
        // A tap on a tab selects without scrolling; the colours change at once then.
        if (!activity.isScrolling) {
            activity.lastPageIndex = position;
            activity.updateTabColors(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.scrollState = state;
        activity.isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        if (state == ViewPager.SCROLL_STATE_IDLE && activity.lastPageIndex != activity.pendingIndex) {
            activity.lastPageIndex = activity.pendingIndex;
            activity.updateTabColors(activity.pendingIndex);
        }
    }
}
