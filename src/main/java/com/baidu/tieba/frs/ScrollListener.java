/*
 * Mirrors list scroll state into both the view and the fragment's mIsScrolling flag, which the
 * click listener checks before handling love-content taps.
 */
package com.baidu.tieba.frs;

import android.widget.AbsListView;
import android.widget.AdapterView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final FrsFragment fragment;

    ScrollListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is the idle state, and any other state counts as scrolling.
        if (scrollState == 0) {
            this.fragment.frsView.setScrolling(false);
            this.fragment.mIsScrolling = false;
            return;
        }
        // The long-click listener is cleared when scrolling starts and is not restored here when
        // scrolling stops.
        this.fragment.frsView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) null);
        this.fragment.frsView.setScrolling(true);
        this.fragment.mIsScrolling = true;
        this.fragment.frsView.onScrollStarted();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
