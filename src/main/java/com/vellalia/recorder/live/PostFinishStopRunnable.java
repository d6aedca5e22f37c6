/*
 * Posted by RecordHandler after a stop, to send the finish-stop broadcast 500 ms later.
 */
package com.vellalia.recorder.live;

class PostFinishStopRunnable implements Runnable {

    final RecordHandler handler;

    PostFinishStopRunnable(RecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.owner.sendFinishStop();
    }

}
