/*
 * Posted 2000 ms after a sound starts, this drops the head of SoundPlayer's queue and clears
 * playing so that playNext can take the next name.
 */
package com.vellalia.util;

class PlayCompleteTask implements Runnable {

    final SoundPlayer player;

    PlayCompleteTask(SoundPlayer soundPlayer) {

        this.player = soundPlayer;
    }

    @Override
    public void run() {
        if (!CollectionUtils.isEmpty(player.queue)) {
            player.queue.remove(0);
        }
        player.playing = false;

    }
}
