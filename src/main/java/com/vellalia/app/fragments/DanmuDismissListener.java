/*
 * When the quick-message popup reports it has closed, this listener calls dismiss on the owner's
 * hot-danmu popup.
 */
package com.vellalia.app.fragments;

import android.widget.PopupWindow;

/**
 * 快捷留言列表关闭监听
 */
class DanmuDismissListener implements PopupWindow.OnDismissListener {
    private final LiveViewingDanmuFragment owner;

    DanmuDismissListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onDismiss() {
        owner.hotDanmuPopup.dismiss();
    }
}
