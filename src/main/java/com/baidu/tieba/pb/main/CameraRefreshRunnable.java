package com.baidu.tieba.pb.main;

/**
 * Back from picking users for a floor reply: the floor reply dialog opens again.
 */
final class CameraRefreshRunnable implements Runnable {
    final PbFragment fragment;

    CameraRefreshRunnable(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.mView != null && fragment.mView.isSubPbVisible()) {
            fragment.mView.showReplyEditor(true);
        }
    }
}
