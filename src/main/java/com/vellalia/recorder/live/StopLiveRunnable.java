/*
 * Posted by LiveRecorder.retryLive to call stopLive after a 500 ms delay.
 */
package com.vellalia.recorder.live;

class StopLiveRunnable implements Runnable {

    final LiveRecorder owner;

    StopLiveRunnable(LiveRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopLive("");
    }

}
