/*
 * Forwards a click to the given MediaPlayView's toggleFullScreen method and keeps no state of its
 * own.
 */
package com.vellalia.app.widget;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {

    final MediaPlayView player;

    FullScreenClickListener(MediaPlayView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.toggleFullScreen();
    }
}
