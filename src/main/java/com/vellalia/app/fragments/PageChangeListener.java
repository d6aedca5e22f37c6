/*
 * Moves the tab indicator of AnchorRankFragment to follow a ViewPager, keeping its x offsets in
 * fields on the owner. During a drag, zero-length translate animations make the indicator track
 * the finger. Selecting a page jumps the indicator to that tab. Once the pager settles, the
 * scrolling flag blocks further scroll updates and the indicator snaps to the current tab.
 * positionOffset holds where the last animation started and lastPositionOffset where it ended.
 */
package com.vellalia.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final AnchorRankFragment owner;

    PageChangeListener(AnchorRankFragment ref) {
        owner = ref;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.scrolling) {
            return;
        }
        if (owner.currentPage == position) {
            // Dragging toward the next page: with tab width 200, page 1 and offset 0.25, this
            // gives 200 + 50 = 250.
            owner.lastPositionOffset = owner.tabWidth * owner.currentPage + (int) (owner.tabWidth * positionOffset);
        }
        if (owner.currentPage == position + 1) {
            // Dragging back to the previous page: with page 1, position 0 and offset 0.75, this
            // gives 200 - 50 = 150.
            owner.lastPositionOffset = owner.tabWidth * owner.currentPage - (int) (owner.tabWidth * (1 - positionOffset));
        }
        Animation animation = new TranslateAnimation(owner.positionOffset, owner.lastPositionOffset, 0, 0);
        // Fill-after holds the indicator at the end position, because a view animation does not
        // move the view itself.
        animation.setFillAfter(true);
        animation.setDuration(0);
        owner.indicator.startAnimation(animation);
        owner.positionOffset = owner.lastPositionOffset;

    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = new TranslateAnimation(owner.lastPositionOffset, owner.tabWidth * position, 0, 0);
        owner.positionOffset = owner.tabWidth * position;
        owner.currentPage = position;
        if (animation != null) {
            animation.setFillAfter(true);
            animation.setDuration(0);
            owner.indicator.startAnimation(animation);
        }

        owner.highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            owner.scrolling = false;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            owner.scrolling = true;
            owner.positionOffset = owner.currentPage * owner.tabWidth;
            if (owner.pager.getCurrentItem() == owner.currentPage) {
                owner.indicator.clearAnimation();
                Animation animation = new TranslateAnimation(owner.lastPositionOffset, owner.currentPage * owner.tabWidth, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(1);
                owner.indicator.startAnimation(animation);
                owner.lastPositionOffset = owner.currentPage * owner.tabWidth;
            }
        }
    }
}
