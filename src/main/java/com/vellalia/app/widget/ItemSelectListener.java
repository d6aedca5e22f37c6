/*
 * Sends a tapped entry of the hot danmaku list as a chat message with fixed style values, then
 * hides the list. Without a callback the tap does nothing and the list stays open.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveMediaPlayView owner;

    ItemSelectListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.callback != null) {
            // The adapter's items must be Strings or this cast fails.
            owner.callback.sendMessage((String)parent.getAdapter().getItem(position), "-1", 17, "#ffffff", 1, 0);
            owner.hotDanmuListView.setVisibility(View.GONE);
        }
    }
}
