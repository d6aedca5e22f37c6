package com.baidu.tieba.pb.main;

/**
 * The "take back" animation is over: the praise is taken back.
 */
final class PraiseCancelRunnable implements Runnable {
    final PbFragment fragment;

    PraiseCancelRunnable(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.praiseStopTime = System.currentTimeMillis();
        fragment.doPraise();
    }
}
