package com.vellalia.app.widget;

import android.view.View;

/**
 * The watch-time icon asks for the watching reward at once and shows the answer.
 */
class WatchTimeClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    WatchTimeClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadGifts(true);
    }
}
