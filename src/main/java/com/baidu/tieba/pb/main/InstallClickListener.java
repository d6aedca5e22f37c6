/*
 * Closes the dialog, then hands a market link for the video app to LinkDispatcher, which opens the
 * app's store page.
 */
package com.baidu.tieba.pb.main;

import android.content.DialogInterface;

import com.baidu.tbadk.core.util.LinkDispatcher;

/**
 * "Install" of the video app dialog: the app's store page opens.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
    final PbFragment fragment;

    InstallClickListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LinkDispatcher.getInstance().dispatch(fragment.mActivity, new String[]{"market://details?id=com.baidu.video", "", null});
    }
}
