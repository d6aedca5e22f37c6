package com.baidu.tieba.pb.main;

/**
 * The floor page finished closing: what it loaded is forgotten.
 */
final class SubPbAnimEndListener implements TaskCallback {
    final PbFragment fragment;

    SubPbAnimEndListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTaskDone() {
        if (fragment.mView != null && !fragment.mView.isSubPbVisible() && fragment.mSubPbModel != null) {
            fragment.mSubPbModel.reset();
        }
    }
}
