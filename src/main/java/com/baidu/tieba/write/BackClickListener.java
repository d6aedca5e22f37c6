package com.baidu.tieba.write;

import android.view.View;

/**
 * Back: with something written the user is asked whether to keep a draft, otherwise the page
 * closes.
 */
final class BackClickListener implements View.OnClickListener {
    final WriteFragment fragment;

    BackClickListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean written = fragment.mPostContent.getText().toString().trim().length() > 0
                || fragment.mPostTitle.getText().toString().trim().length() > 0
                || fragment.writeImagesInfo.size() > 0;
        if (written && fragment.mDraftDialog != null) {
            fragment.mDraftDialog.show();
        } else {
            fragment.closeFragment();
        }
    }
}
