/*
 * Shows or hides the hot danmaku list on tap from its current visibility: a visible list is
 * hidden, and any other state shows it.
 */
package com.vellalia.app.widget;

import android.view.View;

class ToggleListClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ToggleListClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.hotDanmuListView.getVisibility() == View.VISIBLE) {
            owner.hideHotDanmu();
        } else {
            owner.showHotDanmu();
        }
    }
}
