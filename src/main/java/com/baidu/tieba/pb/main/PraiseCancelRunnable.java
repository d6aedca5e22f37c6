package com.baidu.tieba.pb.main;

/**
 * The "take back" animation is over: the praise is taken back.
 */
final class PraiseCancelRunnable extends PraiseUpRunnable {

    PraiseCancelRunnable(PbFragment fragment) {
        super(fragment);
    }
}
