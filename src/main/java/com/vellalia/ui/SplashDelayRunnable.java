/*
 * When run, tells the splash activity its delay is over by calling onSplashDelayEnd.
 */
package com.vellalia.ui;

class SplashDelayRunnable implements Runnable {
    SplashDelayRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    final SplashActivity activity;

    @Override
    public void run() {
        activity.onSplashDelayEnd();
    }
}
