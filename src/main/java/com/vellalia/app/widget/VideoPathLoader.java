/*
 * Runnable that gives the live player's video view the live URL, which is read when it runs, not
 * when it is created.
 */
package com.vellalia.app.widget;

class VideoPathLoader implements Runnable {
    final LiveMediaPlayView owner;

    VideoPathLoader(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoView.setVideoPath(owner.liveUrl);
    }
}
