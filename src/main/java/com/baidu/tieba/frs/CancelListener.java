/*
 * Dismisses the download dialog and does nothing else.
 */
package com.baidu.tieba.frs;

import android.content.DialogInterface;

/**
 * "No" of the download dialog.
 */
final class CancelListener implements DialogInterface.OnClickListener {
    final FrsFragment fragment;

    CancelListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
