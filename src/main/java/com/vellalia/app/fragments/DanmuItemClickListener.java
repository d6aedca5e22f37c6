/*
 * Click handler for the quick-message list: it closes the popup, hides the keyboard, and sends the
 * tapped item's text as a danmu.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击快捷留言列表的监听器
 */
class DanmuItemClickListener implements AdapterView.OnItemClickListener {
    private final LiveViewingDanmuFragment owner;

    DanmuItemClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int arg2, long arg3) {
        owner.hotDanmuPopup.dismiss();
        owner.hideKeyboard();
        // The item is cast to String, so this list's adapter must hold plain strings.
        String content = (String) adapterView.getAdapter().getItem(arg2);
        owner.sendDanmu(content, 17.0F, "#ffffff", 1, 0.0F);
    }
}
