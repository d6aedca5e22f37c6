/*
 * Process-wide facade that picks one recorder backend at construction and delegates the RecBase
 * contract to it: ScreenRecorder on Lollipop and later, NativeHelper before. Callers get the
 * single instance from getInst, register a Handler with SetHandler, then drive init, start,
 * control, stop and uninit through it. Events from the backend reach the static postEvent, which
 * turns them into Messages on that Handler. The eSTS_ and RC_ constants are public status and
 * result codes.
 */
package com.dalsarix.api;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dalsarix.audio.ScreenRecorder;
import com.dalsarix.base.RecBase;
import com.dalsarix.util.RecorderLog;

public class RecManager extends RecBase {
    public static final int eSTS_Init = 1;
    public static final int eSTS_Uninit = 2;
    public static final int eSTS_Start = 3;
    public static final int eSTS_Stop = 4;
    public static final int eSTS_Control = 5;
    public static final int eSTS_ScrShot = 6;
    public static final int eSTS_NetErr = 0xfd;
    public static final int eSTS_SvcDead = 0xfe;
    public static final int eSTS_Error = 0xff;


    public static final int RC_OK = 0;
    public static final int RC_ERR = -1;
    public static final int RC_AUDIO_INIT_ERR = 1;
    public static final int RC_CODEC_ERR = 2;
    public static final int RC_NETWORK_ERR = 3;
    public static final int RC_UNKNOWN_ERR = 4;


    private static Handler mHandler = null;
    private static String TAG = RecManager.class.getName();
    private static RecManager mRecMgr = null;
    private RecBase mBaseRec;


    /**
     * Package-private, so code outside this package must use getInst. mBaseRec is private and
     * assigned only here, so the backend is fixed for the instance's life.
     */
    RecManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBaseRec = new ScreenRecorder();
        } else {
            mBaseRec = new NativeHelper();
        }
    }

    /**
     * Creates the instance lazily. The method is synchronized so that two first calls cannot both
     * construct one, which would build two backends.
     */
    public static synchronized RecManager getInst() {
        if (mRecMgr == null) {
            mRecMgr = new RecManager();
            RecorderLog.debug(TAG, "@@@@new inst");
        }
        return mRecMgr;
    }

    /**
     * mHandler is static, so setting it through any instance changes where every event goes. A
     * later call replaces the earlier handler.
     */
    public void SetHandler(Handler h) {
        mHandler = h;
    }

    @Override
    public boolean checkSvc(Object context, int param, String caption) {
        return mBaseRec.checkSvc(context, param, caption);
    }

    @Override
    public int init() {
        return mBaseRec.init();
    }

    @Override
    public void uninit() {
        mBaseRec.uninit();
    }

    @Override
    public int stop() {
        return mBaseRec.stop();
    }

    @Override
    public boolean isStarted() {
        // Null-checks the backend, so this gives false instead of throwing.
        return (mBaseRec != null && mBaseRec.isStarted());
    }

    @Override
    public boolean isServerExist() {
        return (mBaseRec != null && mBaseRec.isServerExist());
    }

    @Override
    public int shutdown() {
        return mBaseRec.shutdown();
    }

    @Override
    public int checkPing(int param) {
        return mBaseRec.checkPing(param);
    }

    @Override
    public void ping() {
        mBaseRec.ping();
    }

    @Override
    public void control(int cmd, String extra) {
        mBaseRec.control(cmd, extra);
    }

    /**
     * Static entry used by NativeHelper.postEventFromNative. With no Handler set, the event is
     * only logged and dropped. Otherwise what, arg1, arg2 and extra fill Message.what, arg1, arg2
     * and obj, and the message is handled on the Handler's thread.
     */
    public static void postEvent(int what, int arg1, int arg2, String extra) {
        RecorderLog.debug("handleMessage", "PostEventFromNative  msg:" + what + "; arg1:" + arg1 + "; arg2:" + arg2 + "; extra " + extra + "  mHandler=" + mHandler);

        if (mHandler != null) {
            RecorderLog.debug("handleMessage", "send message");
            Message msgpost = mHandler.obtainMessage(what, arg1, arg2, extra);
            mHandler.sendMessage(msgpost);
        }
    }

    public RecBase getBaseRec() {
        return mBaseRec;
    }

    @Override
    public int start(String szLink, Object... objs) {
        return mBaseRec.start(szLink, objs);
    }

    @Override
    public int privacyMode(boolean bEnable, byte[] data, int size, int w, int h) {
        return mBaseRec.privacyMode(bEnable, data, size, w, h);
    }

    @Override
    public int getStatus(int param) {
        return mBaseRec.getStatus(param);
    }
}
