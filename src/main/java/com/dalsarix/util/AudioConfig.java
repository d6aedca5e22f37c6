package com.dalsarix.util;

/**
 * Settings of the AAC audio track.
 */
public class AudioConfig {

    /**
     * 44.1 kHz stereo at 64 kbit/s.
     */
    public static final AudioConfig DEFAULT = new AudioConfig(44100, 2, 64000);

    public final int sampleRate;
    public final int channelCount;
    public final int bitRate;

    public AudioConfig(int sampleRate, int channelCount, int bitRate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
    }
}
