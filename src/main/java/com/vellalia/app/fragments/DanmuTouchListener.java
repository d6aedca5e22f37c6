/*
 * Hides the keyboard on any touch of the message view.
 */
package com.vellalia.app.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消息touch事件监听
 */
class DanmuTouchListener implements View.OnTouchListener {
    private final LiveViewingDanmuFragment owner;

    DanmuTouchListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // clicks.
        return false;
    }
}
