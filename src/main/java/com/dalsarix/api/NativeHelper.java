/*
 * Implements the RecBase recorder contract by forwarding each recorder call to a private native
 * method of the same name with an underscore prefix. The static block loads rtmp-client on
 * Lollipop and later, and leyosdk before that. Native code reports events through the static
 * postEventFromNative. That method logs each event and hands it to RecManager.postEvent, which
 * delivers it on the registered Handler.
 */
package com.dalsarix.api;

import android.os.Build;

import com.dalsarix.base.RecBase;
import com.dalsarix.util.RecorderLog;

public class NativeHelper extends RecBase {
    private native int _init(String extra);

    private native int _start(String extra);

    private native int _stop();

    private native void _control(int cmd, String extra);

    private native int _status();

    private native void _uninit();

    private native int _shutdown();

    private native int _checkPing(int param);

    private native void _ping();

    private native int _isServiceExist();

    private native boolean _checkSvc(int ajpMode, String extra);

    private native int _privacyMode(boolean bEnable, byte[] data, int size, int w, int h);

    private native int _getStatus(int param);

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.loadLibrary("rtmp-client");
        } else {
            System.loadLibrary("leyosdk");
        }
    }

    private static String TAG = NativeHelper.class.getName();

    @Override
    public boolean checkSvc(Object context, int param, String caption) {
        // The context argument is not passed on; only param and caption reach native code.
        return _checkSvc(param, caption);
    }

    @Override
    public void uninit() {
        _uninit();
    }

    /**
     * Starts with an empty link string, the same call the varargs start makes with an empty
     * szLink.
     */
    public int start() {
        return _start("");
    }

    @Override
    public int stop() {
        return _stop();
    }

    @Override
    public void control(int cmd, String extra) {
        _control(cmd, extra);
    }

    @Override
    public int shutdown() {
        return _shutdown();
    }

    @Override
    public int checkPing(int param) {
        return _checkPing(param);
    }

    @Override
    public void ping() {
        _ping();
    }

    @Override
    public boolean isStarted() {
        // native status 2 means the recorder is running
        return _status() == 2;
    }

    @Override
    public boolean isServerExist() {
        // Native code reports presence as an int; only 1 gives true, and any other value gives
        // false.
        return _isServiceExist() == 1;
    }

    /**
     * Static so that native code can call it without an instance. Events flow from here to
     * RecManager.postEvent, which drops them while no Handler is set.
     */
    public static void postEventFromNative(int what, int arg1, int arg2, String extra) {
        RecorderLog.debug("handleMessage", "PostEventFromNative  msg:" + what + "; arg1:" + arg1 + "; arg2:" + arg2 + "; extra " + extra);
        RecManager.postEvent(what, arg1, arg2, extra);
    }

    @Override
    public int start(String szLink, Object... objs) {
        // The objs varargs are ignored; only szLink reaches native start.
        return _start(szLink);
    }

    @Override
    public int init() {
        return _init("");
    }

    @Override
    public int privacyMode(boolean bEnable, byte[] data, int size, int w, int h) {
        return _privacyMode(bEnable, data, size, w, h);
    }

    @Override
    public int getStatus(int param) {
        return _getStatus(param);
    }
}
