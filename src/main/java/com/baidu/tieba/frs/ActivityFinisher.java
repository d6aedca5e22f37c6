/*
 * Runnable that finishes the fragment's host activity when run, doing nothing if no activity is
 * attached.
 */
package com.baidu.tieba.frs;

final class ActivityFinisher implements Runnable {
    final FrsFragment fragment;

    ActivityFinisher(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.mActivity != null) {
            this.fragment.mActivity.finish();
        }
    }
}
