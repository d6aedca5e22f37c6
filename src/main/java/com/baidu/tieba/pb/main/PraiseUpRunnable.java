package com.baidu.tieba.pb.main;

/**
 * The praise animation is over: the praise is sent.
 */
class PraiseUpRunnable implements Runnable {
    final PbFragment fragment;

    PraiseUpRunnable(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.praiseStopTime = System.currentTimeMillis();
        fragment.doPraise();
    }
}
