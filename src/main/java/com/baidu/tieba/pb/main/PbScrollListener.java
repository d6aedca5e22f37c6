/*
 * When the list starts a touch scroll (state 1, SCROLL_STATE_TOUCH_SCROLL) or a fling (state 2,
 * SCROLL_STATE_FLING), closes the fragment's popups and hides the input; onScroll does nothing.
 */
package com.baidu.tieba.pb.main;

import android.widget.AbsListView;

final class PbScrollListener implements AbsListView.OnScrollListener {

    final PbFragment fragment;

    PbScrollListener(PbFragment pbFragment) {
        fragment = pbFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 2 || scrollState == 1) {
            fragment.mView.dismissPopups();
            fragment.mView.hideInput();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
