/*
 * Sends the post from the send button after closing the soft keyboard for both the title and the
 * body field.
 */
package com.baidu.tieba.write;

import android.view.View;

/**
 * Send: the keyboard goes away and the post is sent.
 */
final class PostClickListener implements View.OnClickListener {
    final WriteFragment fragment;

    PostClickListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent while the button is disabled.
        if (!view.isEnabled()) {
            return;
        }
        fragment.HidenSoftKeyPad(fragment.mInputManager, fragment.mPostTitle);
        fragment.HidenSoftKeyPad(fragment.mInputManager, fragment.mPostContent);
        fragment.PostNewMessage();
    }
}
