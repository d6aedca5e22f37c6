/*
 * Runnable tied to a danmaku click listener; its run method has no effect.
 */
package com.vellalia.app.widget;

class IdleRunnable implements Runnable {
    final DanmakuEventListener owner;

    IdleRunnable(DanmakuEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
