package com.dalsarix.util;

import android.media.AudioFormat;

public class AudioUtils {

    /**
     * One channel records mono, any other count stereo.
     */
    public static int getChannelConfig(int channelCount) {
        if (channelCount == 1) {
            return AudioFormat.CHANNEL_IN_MONO;
        }
        return AudioFormat.CHANNEL_IN_STEREO;
    }
}
