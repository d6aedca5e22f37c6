/*
 * Forwards a click to the given MediaPlayView's onBack method and keeps no other state.
 */
package com.vellalia.app.widget;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MediaPlayView player;

    BackClickListener(MediaPlayView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.onBack();
    }
}
