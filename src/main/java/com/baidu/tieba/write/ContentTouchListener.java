package com.baidu.tieba.write;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the text closes the tool panel; the touch still reaches the text.
 */
final class ContentTouchListener implements View.OnTouchListener {
    final WriteFragment fragment;

    ContentTouchListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.mToolGroup.isToolVisible()) {
            fragment.mWriteToolButtonContainer.blurAll();
            fragment.mToolGroup.hideAll();
        }
        return false;
    }
}
