/*
 * Scroll listener that drives paging by calling the fragment's loadMore once the list's last row
 * is on screen.
 */
package com.vellalia.app.base;

import android.widget.AbsListView;

class ListFragmentScrollListener implements AbsListView.OnScrollListener {
    final LeyoListFragment fragment;

    ListFragmentScrollListener(LeyoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll-state changes are ignored, and only position updates are acted on.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Load the next page once the last item is visible and nothing is loading
        if (!(fragment.listView.getCount() == 0
                || fragment.listView.getLastVisiblePosition() != fragment.listView.getCount() - 1
                || fragment.refreshLayout.isRefreshing()
                || fragment.loadMoreBlocked)) {
            // Counts come from the fragment's listView, not from the callback arguments. Example:
            // with 20 rows and last visible position 19, loadMore runs. It does not run at
            // position 18, on an empty list, during a refresh, or while loadMoreBlocked is set.
            fragment.loadMore();
        }
    }
}
