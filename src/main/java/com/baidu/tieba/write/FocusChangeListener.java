/*
 * Sets the fragment's isDisalbeButtons flag from which field gained focus, then has
 * changeToolButtonStatus apply it to the tool buttons.
 */
package com.baidu.tieba.write;

import android.view.View;

/**
 * The tools work in the text only: with the title focused they are disabled.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
    final WriteFragment fragment;

    FocusChangeListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus is ignored; the field that gains focus fires its own call.
        if (!hasFocus) {
            return;
        }
        if (view == fragment.mPostTitle) {
            fragment.isDisalbeButtons = true;
            fragment.mWriteToolButtonContainer.blurAll();
            fragment.mToolGroup.hideAll();
        } else if (view == fragment.mPostContent) {
            fragment.isDisalbeButtons = false;
        }
        // Runs also for any other view this listener is set on, with the flag left as it was.
        fragment.changeToolButtonStatus();
    }
}
