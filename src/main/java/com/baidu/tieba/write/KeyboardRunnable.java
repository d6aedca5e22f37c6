package com.baidu.tieba.write;

import android.view.View;
import android.widget.EditText;

/**
 * Opens the keyboard on the first field when the page has settled: the title of a new thread,
 * the text of a reply.
 */
final class KeyboardRunnable implements Runnable {
    final WriteFragment fragment;

    KeyboardRunnable(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditText field = fragment.mPostTitle.getVisibility() == View.VISIBLE ? fragment.mPostTitle : fragment.mPostContent;
        field.requestFocus();
        if (fragment.mInputManager != null) {
            fragment.mInputManager.showSoftInput(field, 0);
        }
    }
}
