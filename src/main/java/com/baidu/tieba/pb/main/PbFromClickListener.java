/*
 * Opens an ImageViewer on the fragment's activity with PbFragment.FROM_PB on every click,
 * whichever view was clicked.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

final class PbFromClickListener implements View.OnClickListener {

    final PbFragment fragment;

    PbFromClickListener(PbFragment pbFragment) {
        fragment = pbFragment;
    }

    @Override
    public final void onClick(View view) {
        com.baidu.adp.lib.util.ImageViewer imageViewer = new com.baidu.adp.lib.util.ImageViewer(fragment.mActivity);
        imageViewer.open(PbFragment.FROM_PB);
    }

}
