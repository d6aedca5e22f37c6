package com.baidu.tieba.write;

import android.content.DialogInterface;

/**
 * "Don't save" of the draft question: an earlier draft goes too, the page closes.
 */
final class NotSaveDraftListener implements DialogInterface.OnClickListener {
    final WriteFragment fragment;

    NotSaveDraftListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WriteDraft.clear(fragment.mActivity, fragment.mData);
        dialog.dismiss();
        fragment.closeFragment();
    }
}
