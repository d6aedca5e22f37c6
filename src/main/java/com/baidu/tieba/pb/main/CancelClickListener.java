/*
 * Closes the video app dialog when its cancel button is pressed, with no further action.
 */
package com.baidu.tieba.pb.main;

import android.content.DialogInterface;

/**
 * "Cancel" of the video app dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final PbFragment fragment;

    CancelClickListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
