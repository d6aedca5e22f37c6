/*
 * Applies the answer to a praise request to the fragment's loaded thread, but only when the
 * answered tid matches that thread's tid. A success updates the shared praise state, and a failure
 * shows the returned message as a toast.
 */
package com.baidu.tieba.pb.main;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.frs.PraiseModel;

/**
 * The praise of this thread was answered: the count and the star follow.
 */
final class PraiseCallback implements PraiseModel.Callback {
    final PbFragment fragment;

    PraiseCallback(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPraised(boolean success, String tid, int isLike, String message) {
        if (fragment.mPbModel == null || fragment.mPbModel.getData() == null) {
            return;
        }
        ThreadData thread = fragment.mPbModel.getData().getThread();
        // An answer for another thread, or one that comes before the data loads, returns early
        // without clearing isPraiseDoing.
        if (thread == null || tid == null || !tid.equals(thread.getTid())) {
            return;
        }
        fragment.isPraiseDoing = false;
        if (success) {
            fragment.isPrasieFromMeChanged = true;
            fragment.updatePraiseData(isLike);
        } else if (fragment.mView != null) {
            fragment.mView.showToast(message);
        }
    }
}
