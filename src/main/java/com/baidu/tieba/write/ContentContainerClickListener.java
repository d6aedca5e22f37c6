package com.baidu.tieba.write;

import android.view.View;

/**
 * A tap on the empty part under the text puts the cursor in the text with the keyboard.
 */
final class ContentContainerClickListener implements View.OnClickListener {
    final WriteFragment fragment;

    ContentContainerClickListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.mPostContent.requestFocus();
        fragment.mWriteToolButtonContainer.blurAll();
        fragment.slideDownToKeyboard();
    }
}
