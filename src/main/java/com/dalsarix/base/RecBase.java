package com.dalsarix.base;

/**
 * What every recorder backend offers. RecManager picks one backend and forwards each call to it;
 * results come back to the app as RecManager events (the eSTS_* codes).
 */
public abstract class RecBase {

    /**
     * Life of one recording: idle until started, paused and resumed through control, stopped at
     * the end.
     */
    public enum RecState {
        eIdle,
        eStart,
        ePause,
        eResume,
        eStop,
    }

    /**
     * The cmd of control is an ordinal of this enum. The app sends eCmd_Config with key:value
     * lines ("skipAudio:1\r\n") and eCmd_Rotate with "rotate:N\r\n".
     */
    public enum RecCommand {
        eCmd_Config,
        eCmd_Rotate,
        eCmd_Pause,
        eCmd_Resume,
    }

    public abstract boolean checkSvc(Object context, int param, String caption);

    public abstract int init();

    public abstract void uninit();

    /**
     * szLink is the start config (key:value lines ending in CRLF), objs what the backend needs
     * beside it (from API 21 the MediaProjection).
     */
    public abstract int start(String szLink, Object... objs);

    public abstract int stop();

    public abstract void control(int cmd, String extra);

    public abstract int shutdown();

    public abstract int checkPing(int param);

    public abstract void ping();

    public abstract boolean isStarted();

    public abstract boolean isServerExist();

    public abstract int privacyMode(boolean bEnable, byte[] data, int size, int w, int h);

    public abstract int getStatus(int param);
}
