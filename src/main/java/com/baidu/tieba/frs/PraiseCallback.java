package com.baidu.tieba.frs;

/**
 * A praise of the thread this page sent was answered: the row shows it.
 */
final class PraiseCallback implements PraiseModel.Callback {
    final FrsFragment fragment;

    PraiseCallback(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPraised(boolean success, String tid, int isLike, String message) {
        if (fragment.mPraiseData == null || tid == null || !tid.equals(fragment.mPraiseData.getTid())) {
            return;
        }
        fragment.isPraiseDoing = false;
        if (success) {
            fragment.updatePraiseData(isLike);
        } else if (fragment.isAdded()) {
            fragment.showToast(message);
        }
    }
}
