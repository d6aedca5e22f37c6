/*
 * Handles a tap on the recorded-video player by toggling its lock state and nothing else.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShowControlsClick implements View.OnClickListener {
    final MediaPlayView owner;

    ShowControlsClick(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleLock();
    }
}
