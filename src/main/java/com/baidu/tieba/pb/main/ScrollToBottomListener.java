/*
 * Asks the fragment's model for the next page when the list reaches its end.
 */
package com.baidu.tieba.pb.main;

import com.baidu.adp.widget.ListView.OnScrollToBottomListener;

/**
 * At the last floor the next page loads.
 */
final class ScrollToBottomListener implements OnScrollToBottomListener {
    final PbFragment fragment;

    ScrollToBottomListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollToBottom() {
        // The loading-more footer shows only if loadNextPage(true) returns true, and a false
        // result leaves the view unchanged.
        if (fragment.mPbModel.loadNextPage(true)) {
            fragment.mView.showLoadingMore();
        }
    }
}
