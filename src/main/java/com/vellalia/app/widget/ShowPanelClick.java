/*
 * On tap, switches the live player view into full-screen mode, the reverse of message 1 in
 * HideControlsHandler.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShowPanelClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ShowPanelClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setFullScreen(true);
    }
}
