package com.baidu.tieba.write;

import android.view.View;
import android.widget.EditText;

/**
 * A tap in the title or the text brings the keyboard back instead of the tool panel.
 */
final class EditOnClickListener implements View.OnClickListener {
    final WriteFragment fragment;

    EditOnClickListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.mToolGroup.isToolVisible()) {
            fragment.mWriteToolButtonContainer.blurAll();
            fragment.mToolGroup.switchToKeyboard((EditText) view);
        }
    }
}
