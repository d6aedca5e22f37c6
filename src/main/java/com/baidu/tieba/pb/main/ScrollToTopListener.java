package com.baidu.tieba.pb.main;

import com.baidu.adp.widget.ListView.OnScrollToTopListener;

/**
 * At the first floor of a later page, the page before loads.
 */
final class ScrollToTopListener implements OnScrollToTopListener {
    final PbFragment fragment;

    ScrollToTopListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollToTop() {
        fragment.loadPreData(true);
    }
}
