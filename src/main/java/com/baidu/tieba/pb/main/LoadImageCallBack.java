package com.baidu.tieba.pb.main;

import com.baidu.adp.base.BaseCallback;

/**
 * A picture of the thread arrived: the floors draw it.
 */
final class LoadImageCallBack implements BaseCallback {
    final PbFragment fragment;

    LoadImageCallBack(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        if (result != null && fragment.mView != null) {
            fragment.mView.getListView().invalidateViews();
        }
    }
}
