/*
 * Seeks the recorded video as the user drags the seek bar, using the bar's progress directly as
 * the seek position.
 */
package com.vellalia.app.widget;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayView owner;

    SeekBarListener(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code are skipped, and a seek happens only when the video view exists and
        // can seek both ways.
        if (fromUser && owner.videoView != null && owner.videoView.canSeekBackward() && owner.videoView.canSeekForward()) {
            owner.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
