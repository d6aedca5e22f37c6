/*
 * Runnable that loads the recorded-video player's stored path into its video view when run.
 */
package com.vellalia.app.widget;

class VideoPathRunnable implements Runnable {
    final MediaPlayView owner;

    VideoPathRunnable(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoView.setVideoPath(owner.videoPath);
    }
}
