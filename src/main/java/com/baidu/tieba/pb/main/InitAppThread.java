package com.baidu.tieba.pb.main;

import com.baidu.tbadk.core.util.TiebaStatic;

/**
 * Off the UI thread at start: reports the opening of the thread page.
 */
final class InitAppThread extends Thread {
    final PbFragment fragment;

    InitAppThread(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TiebaStatic.eventStat(fragment.mActivity, "pb_open", "pbclick", 1);
    }
}
