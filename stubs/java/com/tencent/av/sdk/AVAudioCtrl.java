// Stand-in for the Tencent AV SDK's AVAudioCtrl: remembers whether the microphone is on.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micEnabled;

    AVAudioCtrl() {
    }

    /** Always succeeds: the stand-in has no device that could refuse. */
    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean startTRAEService() {
        return true;
    }

    public boolean stopTRAEService() {
        return true;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }
}
