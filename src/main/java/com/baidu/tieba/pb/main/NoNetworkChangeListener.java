package com.baidu.tieba.pb.main;

import com.baidu.tbadk.core.view.OnToggleListener;

/**
 * The network came back (the banner hid): the thread loads again.
 */
final class NoNetworkChangeListener implements OnToggleListener {
    final PbFragment fragment;

    NoNetworkChangeListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggle(boolean isExpand) {
        if (!isExpand && fragment.mPbModel != null && fragment.mPbModel.getData() == null && fragment.mPbModel.refresh()) {
            fragment.mView.showLoading();
        }
    }
}
