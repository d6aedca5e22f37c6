/*
 * Runnable that, when run, calls enableMicOrPrompt on the AVActivity it was built with.
 */
package com.vellalia.ui;

class AVDelayedRunnable implements Runnable {
    final AVActivity activity;

    AVDelayedRunnable(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableMicOrPrompt();
    }
}
