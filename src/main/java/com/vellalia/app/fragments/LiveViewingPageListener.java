/*
 * Moves the tab indicator under a ViewPager on the live viewing screen, using the fragment's
 * fields as shared state. touchStartX is where the indicator sits, touchStartY the target of the
 * last move, touchOffset the selected page, and pageWidth the distance between tabs. Each move is
 * a TranslateAnimation of zero or one millisecond with fillAfter, so the indicator jumps and stays
 * put. Scroll tracking runs only while dragging is false.
 */
package com.vellalia.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.vellalia.util.AnalyticsEvents;

class LiveViewingPageListener implements ViewPager.OnPageChangeListener {
    final LiveViewingFragment fragment;

    LiveViewingPageListener(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // dragging becomes false at state 1 (dragging) and true at state 2 (settling), so offset
        // tracking runs while the finger is down.
        if (!fragment.dragging) {
            // Example with pageWidth 200 and touchOffset 1: scrolling right reports position 1,
            // and an offset of 0.25 gives 200 + 50 = 250. Scrolling left reports position 0, which
            // matches the second branch, and an offset of 0.75 gives 200 - 50 = 150.
            if (fragment.touchOffset == position)
                fragment.touchStartY = (int) (fragment.touchOffset * fragment.pageWidth)
                        + (int) (fragment.pageWidth * positionOffset);
            if (fragment.touchOffset == position + 1)
                fragment.touchStartY = (int) (fragment.touchOffset * fragment.pageWidth)
                        - (int) (fragment.pageWidth * (1 - positionOffset));
            Animation moveAnimation = new TranslateAnimation(fragment.touchStartX,
                    fragment.touchStartY, 0, 0);
            moveAnimation.setFillAfter(true);
            moveAnimation.setDuration(0);
            fragment.indicatorIcon.startAnimation(moveAnimation);
            // The end of this step becomes the start of the next, keeping the indicator's moves
            // continuous.
            fragment.touchStartX = fragment.touchStartY;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The jump starts from the last tracked target and ends at the selected page's slot; with
        // pageWidth 200, page 2 lands at 400.
        Animation mScrollAnimation = new TranslateAnimation(fragment.touchStartY,
                position * fragment.pageWidth, 0, 0);
        fragment.touchStartX = (int) (position * fragment.pageWidth);
        fragment.touchOffset = position;
        if (mScrollAnimation != null) {
            mScrollAnimation.setFillAfter(true);
            mScrollAnimation.setDuration(0);
            fragment.indicatorIcon.startAnimation(mScrollAnimation);
        }
        // The analytics event takes a 1-based tab number.
        AnalyticsEvents.logLiveTabInterClick(fragment.getContext(), position + 1);
        fragment.hideKeyboard();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager scroll states are 0 idle, 1 dragging and 2 settling; the idle state changes
        // nothing here.
        if (state == 1) {
            fragment.dragging = false;
        } else if (state == 2) {
            fragment.dragging = true;
            fragment.touchStartX = (int) (fragment.touchOffset * fragment.pageWidth);
            // When settling returns to the page already selected, ViewPager fires no
            // onPageSelected. So the indicator is snapped back to that page's slot here and the
            // tracked target is reset.
            if (fragment.viewPager.getCurrentItem() == fragment.touchOffset) {
                fragment.indicatorIcon.clearAnimation();
                TranslateAnimation moveAnimation = new TranslateAnimation(fragment.touchStartY,
                        fragment.touchOffset * fragment.pageWidth, 0, 0);
                moveAnimation.setFillAfter(true);
                moveAnimation.setDuration(1);
                fragment.indicatorIcon.startAnimation(moveAnimation);
                fragment.touchStartY = (int) (fragment.touchOffset * fragment.pageWidth);
            }
        }
    }
}
