package com.vellalia.app.widget.xlistview;

import android.view.ViewTreeObserver;

/**
 * Once the header is laid out, its content height becomes the pull distance that starts a
 * refresh.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    GlobalLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.refreshThreshold = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
