package com.vellalia.app.widget.xlistview;

/**
 * Told when the list is pulled down far enough to refresh, or up far enough to load more.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
