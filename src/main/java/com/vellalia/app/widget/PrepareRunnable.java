/*
 * Runnable whose run calls updateProgress on the recorded-video player.
 */
package com.vellalia.app.widget;

class PrepareRunnable implements Runnable {
    final MediaPlayView owner;

    PrepareRunnable(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateProgress();
    }
}
