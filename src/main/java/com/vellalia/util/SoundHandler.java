/*
 * Runs SoundPlayer.playNext on the Looper of the thread that built the player whenever message
 * code 1 arrives; other codes are ignored.
 */
package com.vellalia.util;

import android.os.Handler;
import android.os.Message;

class SoundHandler extends Handler {

    final SoundPlayer player;

    SoundHandler(SoundPlayer soundPlayer) {

        this.player = soundPlayer;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                player.playNext();
                break;
        }
    }
}
