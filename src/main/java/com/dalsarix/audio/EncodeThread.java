/*
 * Thread whose run calls its owner's encodeLoop, so encoding happens off the caller's thread.
 */
package com.dalsarix.audio;

class EncodeThread extends Thread {
    final AudioEncoder owner;
    EncodeThread(AudioEncoder owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.encodeLoop();
    }
}
