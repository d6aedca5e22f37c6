/*
 * Pull-to-refresh callback that logs a frs_pulldown statistic and reloads the forum through the
 * fragment's refresh, whatever the value of refreshByPull.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.tbadk.core.util.TiebaStatic;

final class PullRefreshListener implements OnPullRefreshListener {
    final FrsFragment fragment;

    PullRefreshListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onListPullRefresh(boolean refreshByPull) {
        TiebaStatic.eventStat(this.fragment.mActivity, "frs_pulldown", "frsclick", 1);
        this.fragment.refresh();
    }
}
