package com.baidu.tieba.write;

import android.content.DialogInterface;

/**
 * "Save" of the draft question: the title and text are kept, the page closes.
 */
final class SaveDraftListener implements DialogInterface.OnClickListener {
    final WriteFragment fragment;

    SaveDraftListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WriteDraft.save(fragment.mActivity, fragment.mData, fragment.mPostTitle.getText().toString(),
                fragment.mPostContent.getText().toString());
        dialog.dismiss();
        fragment.closeFragment();
    }
}
