/*
 * Forwards every click on its view to the owning LiveMediaPlayView's toggleLock.
 */
package com.vellalia.app.widget;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {

    final LiveMediaPlayView owner;

    PlayerClickListener(LiveMediaPlayView liveMediaPlayView) {
        owner = liveMediaPlayView;
    }

    @Override
    public void onClick(View v) {
        owner.toggleLock();
    }

}
