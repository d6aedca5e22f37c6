// Stand-in for the Tencent AV SDK's AVAudioCtrl: remembers whether the microphone and the audio service are on.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micEnabled;
    private boolean traeServiceStarted;

    AVAudioCtrl() {
    }

    /** Always succeeds: the stand-in has no device that could refuse. */
    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean startTRAEService() {
        traeServiceStarted = true;
        return true;
    }

    public boolean stopTRAEService() {
        traeServiceStarted = false;
        return true;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isTRAEServiceStarted() {
        return traeServiceStarted;
    }
}
