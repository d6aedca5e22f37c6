package com.baidu.tieba.frs;

import com.baidu.tbadk.core.util.TiebaStatic;

/**
 * Off the UI thread at start: reports the page opening with how long the start took.
 */
final class InitAppThread extends Thread {
    final FrsFragment fragment;

    InitAppThread(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        long start = fragment.initTime;
        TiebaStatic.page("op_frs_enter", start > 0 ? System.currentTimeMillis() - start : 0);
    }
}
