/*
 * Toggles playback on MediaPlayView. With an empty video path the click is ignored; otherwise a
 * null tag on playStopButton starts playback and any non-null tag pauses it.
 */
package com.vellalia.app.widget;

import android.text.TextUtils;
import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final MediaPlayView player;

    PlayClickListener(MediaPlayView player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(player.videoPath)) {
            if (player.playStopButton.getTag() == null) {
                player.startPlayback();
            } else {
                player.pausePlayback();
            }
        }
    }
}
