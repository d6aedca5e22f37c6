/*
 * Sends a pull on the floor list to the fragment's model.
 */
package com.baidu.tieba.pb.main;

import com.baidu.adp.widget.ListView.OnPullRefreshListener;

/**
 * Pulling the floors down loads the thread again.
 */
final class PullRefreshListener implements OnPullRefreshListener {
    final PbFragment fragment;

    PullRefreshListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onListPullRefresh(boolean refreshByPull) {
        // The view is refreshed only when refresh() returns false, and refreshByPull is ignored in
        // both cases.
        if (!fragment.mPbModel.refresh()) {
            fragment.mView.refreshView.refresh();
        }
    }
}
