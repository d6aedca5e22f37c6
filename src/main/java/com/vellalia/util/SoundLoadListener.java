/*
 * Counts SoundPool load completions and marks the player ready once the count equals the number of
 * resource entries, e.g. after the fourth with the four registered sounds. The status argument
 * isn't checked.
 */
package com.vellalia.util;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPlayer player;

    SoundLoadListener(SoundPlayer soundPlayer) {
        this.player = soundPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i2) {
        player.loadedCount++;
        if (SoundPlayer.soundResources != null && SoundPlayer.soundResources.size() == player.loadedCount) {
            player.ready = true;
        }
    }

}
