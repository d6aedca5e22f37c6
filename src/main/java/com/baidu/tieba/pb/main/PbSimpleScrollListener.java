/*
 * Reacts to the same touch-scroll (1) and fling (2) states as PbScrollListener but only dismisses
 * popups, leaving the input shown; the idle state is ignored.
 */
package com.baidu.tieba.pb.main;

import android.widget.AbsListView;

final class PbSimpleScrollListener implements AbsListView.OnScrollListener {
    final PbFragment fragment;

    PbSimpleScrollListener(PbFragment pbFragment) {
        fragment = pbFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 2 || scrollState == 1) {
            fragment.mView.dismissPopups();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
