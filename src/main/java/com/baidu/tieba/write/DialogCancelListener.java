/*
 * Stops a post that is being sent when the user cancels the progress dialog.
 */
package com.baidu.tieba.write;

import android.content.DialogInterface;

/**
 * Cancelling the "sending" dialog stops the post.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final WriteFragment fragment;

    DialogCancelListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The model may not exist yet when the dialog is cancelled.
        if (fragment.mWriteModel != null) {
            fragment.mWriteModel.cancel();
        }
    }
}
