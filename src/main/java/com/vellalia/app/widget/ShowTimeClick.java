/*
 * On tap, asks the live player view to toggle its full-screen icon.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShowTimeClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ShowTimeClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleFullScreenIcon();
    }
}
