/*
 * Detects the soft keyboard on each global layout pass by comparing the root view's height with
 * the visible window frame. The watch-time button is hidden while the keyboard is up and shown
 * otherwise.
 */
package com.vellalia.app.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听输入键盘弹出
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LiveViewingDanmuFragment owner;

    KeyboardVisibilityListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        owner.inputLayout.getRootView().getWindowVisibleDisplayFrame(r);
        int heightDiff = owner.inputLayout.getRootView().getHeight() - (r.bottom - r.top);
        // A gap over 100 pixels counts as the keyboard: a root of 1920 with 1200 visible gives
        // 720, so the button hides.
        if (heightDiff > 100) {
            // Keyboard shown, hide the watch time button
            owner.watchTimeButton.setVisibility(View.GONE);
        } else {
            // Keyboard hidden
            owner.watchTimeButton.setVisibility(View.VISIBLE);
        }
    }
}
