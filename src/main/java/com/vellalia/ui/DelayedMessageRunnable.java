/*
 * Retries a remote-view request for its message on the live-room activity, adding one to the
 * activity's retryCount before each request.
 */
package com.vellalia.ui;

class DelayedMessageRunnable implements Runnable{
    final AVActivity activity;
    final String message;

    DelayedMessageRunnable(AVActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.retryCount++;
        activity.requestRemoteView(message);
    }
}
