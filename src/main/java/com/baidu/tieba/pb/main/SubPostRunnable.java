/*
 * Carries a deferred sub-post display: PbClickListener posts it to the fragment's handler for
 * sub_pb_more clicks, and run shows the captured SubPbData and card view through showSubPb with
 * false as its first argument.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

import com.baidu.tieba.data.SubPbData;

final class SubPostRunnable implements Runnable {

    private final SubPbData post;
    private final View view;
    final PbClickListener clickListener;

    SubPostRunnable(PbClickListener pbClickListener, SubPbData data, View itemView) {
        clickListener = pbClickListener;
        post = data;
        view = itemView;
    }

    @Override
    public final void run() {
        clickListener.fragment.mPbModel.getData();
        clickListener.fragment.mView.showSubPb(false, post, null, null, view, 0);
    }
}
