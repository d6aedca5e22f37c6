package com.baidu.tieba.pb.main;

/**
 * The praise animation is over: the praise is sent.
 */
final class PraiseUpRunnable implements Runnable {
    final PbFragment fragment;

    PraiseUpRunnable(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.praiseStopTime = System.currentTimeMillis();
        fragment.doPraise();
    }
}
