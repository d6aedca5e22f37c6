package com.vellalia.app.fragments;

import android.widget.AbsListView;

/**
 * New chat lines scroll the list only while its last row is in sight; a user reading older lines
 * is left where they are.
 */
class DanmuScrollListener implements AbsListView.OnScrollListener {
    final LiveViewingDanmuFragment fragment;

    DanmuScrollListener(LiveViewingDanmuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.autoScroll = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
