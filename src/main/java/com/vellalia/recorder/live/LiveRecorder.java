/*
 * Wraps the native RecManager recorder in a process-wide singleton and reports its progress
 * through app broadcasts. getInstance creates this object and fetches RecManager together. Until
 * then, most methods throw IllegalStateException, while isServerExist and isStarted return false.
 * setHandler passes RecManager a RecordHandler, which answers status messages by calling back into
 * the send methods, retryLive and releaseLiveLock. buildStartConfig produces the text
 * configuration that start expects.
 */
package com.vellalia.recorder.live;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.setup.NativeServiceLauncher;
import com.vellalia.recorder.setup.ResolutionPicker;
import com.vellalia.recorder.setup.SetupListener;
import com.vellalia.recorder.setup.VideoSize;
import com.vellalia.recorder.services.FloatWindowService;
import com.vellalia.util.AppUtils;
import com.vellalia.util.CommonUtils;
import com.dalsarix.api.RecManager;

import java.io.File;

public class LiveRecorder {

    static final String TAG = LiveRecorder.class.getSimpleName();

    /**
     * Static, and assigned only when the first instance is created.
     */
    private static RecManager recManager = null;

    private static LiveRecorder instance = null;

    /**
     * Handler's no-argument constructor binds to the current thread's Looper, so the first
     * getInstance must run on a thread that has one, such as the main thread.
     */
    private Handler handler = new RecordHandler(this);

    public static LiveRecorder getInstance() {
        if (instance == null) {
            instance = new LiveRecorder();
            recManager = RecManager.getInst();
        }
        return instance;
    }

    /**
     * This must be called before start; otherwise RecordHandler never receives status messages.
     */
    public void setHandler() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        recManager.SetHandler(handler);
    }

    public int init() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        return recManager.init();
    }

    /**
     * On Lollipop and above, params[0] must be a MediaProjection, and that check runs before the
     * empty-config check. Below Lollipop, params is passed through unchecked.
     */
    public int start(String config, Object... params) {
        Log.e(TAG,config);
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        if (AppUtils.isLollipopOrAbove()) {
            if (params.length < 1 || (params[0] instanceof MediaProjection) == false) {
                throw new IllegalStateException("params.length must 1 &&  type MediaProjection ");
            }
        }
        if (TextUtils.isEmpty(config)) {
            throw new IllegalStateException("start cfg == null");
        }
        return recManager.start(config, params);
    }

    public void uninit() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        recManager.uninit();
    }

    /**
     * Closes the floating window service and broadcasts the begin-stop action, then stops the
     * recorder. It returns stop's result, or 0 if stop threw, since any Throwable is only logged.
     */
    public int stopLive(String... params) {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        FloatWindowService.stop(AppContext.getAppContext());
        sendBeginStop();
        int ret = 0;
        try {
            Log.e(TAG, "stopLive:");
            ret = recManager.stop();
        } catch (Throwable ex) {
            Log.e(TAG, "stopLive: err" + ex.getMessage());
        }

        return ret;
    }

    /**
     * Stops the recorder without the service shutdown or the broadcast; exceptions from stop reach
     * the caller.
     */
    public int stopRecording() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        Log.e("serverstatus"," java   RecorderManager  stop");
        return recManager.stop();
    }

    public int checkPing(int timerout) {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        return recManager.checkPing(timerout);
    }

    public void ping() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        recManager.ping();
    }

    public boolean isServerExist() {
        if (recManager == null) {
            return false;
        }
        return recManager.isServerExist();
    }

    public boolean isStarted() {
        if (recManager == null) {
            return false;
        }
        return recManager.isStarted();
    }

    public void control(int cmd, String str) {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        recManager.control(cmd, str);
    }

    public int shutdown() {
        if (recManager == null) {
            throw new IllegalStateException("mRecManager == null");
        }
        return recManager.shutdown();
    }

    /**
     * Called by RecordHandler on error status. If bringAppToFront reports true, stopLive runs 500
     * ms later on the handler. Otherwise it stops immediately and releaseLiveLock brings the app
     * forward again.
     */
    final void retryLive() {
        FloatWindowService.stop(AppContext.getAppContext());
        boolean isStart = AppUtils.bringAppToFront();
        if (isStart) {
            handler.postDelayed(new StopLiveRunnable(this), 500L);
        }
        else {
            stopLive("");
            this.releaseLiveLock();
        }
    }

    /**
     * Error broadcasts carry the description in the "err_info" extra.
     */
    void sendLiveError(String desc){
        Intent intent = new Intent("ACTION_LIVING_ERROR");
        intent.putExtra("err_info", desc);
        AppContext.getAppContext().sendBroadcast(intent);
    }
    
    /**
     * The init, start, begin-stop and finish-stop broadcasts carry only their action strings.
     */
    final void sendInitFinish() {
            Intent intent = new Intent("ACTION_INIT_FINISH");
            AppContext.getAppContext().sendBroadcast(intent);
        }

        final void sendStartLiving() {
            Intent intent = new Intent("ACTION_START_LIVING");
            AppContext.getAppContext().sendBroadcast(intent);
        }

        private void sendBeginStop() {
            Intent intent = new Intent("ACTION_BEGIN_STOP");
            AppContext.getAppContext().sendBroadcast(intent);
        }

        final void sendFinishStop() {
            Intent intent = new Intent("ACTION_FINISH_STOP");
            AppContext.getAppContext().sendBroadcast(intent);
        }

    /**
     * Only brings the app to the front and ignores whether that worked.
     */
    final void releaseLiveLock() {
        AppUtils.bringAppToFront();
    }

    /**
     * Acts only below Lollipop, where the native setup task runs. On Lollipop and above, and when
     * listener is null, it does nothing.
     */
    public void requestScreenCapture(SetupListener listener, Activity context) {
        if (listener == null) {
            return;
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NativeServiceLauncher.executeSetupTask(listener, context);
        }
    }

    /**
     * Creates the video directory if needed, then builds one "key:value" line per setting, each
     * ended by CRLF, starting with "type:1" and the publish URL.
     */
    public static String buildStartConfig(Activity context, LivePrepareInfo livePrepareInfo) {
        File file = new File("/mnt/sdcard/demoapp/video" );
        if(!file.exists()){
            file.mkdirs();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        CommonUtils.getDisplayMetrics(context, displayMetrics);
        String str = "";
        str += "type:" + 1 + "\r\n";
        str += "url:" + livePrepareInfo.getPublish_url() + "\r\n";
        String bitRate = "v-bitRate:" + PreferenceService.getInstance().getVideoRate() + "\r\n";
        String channels = "channels:" + PreferenceService.getInstance().getVideoChannel() + "\r\n";
        VideoSize vs = ResolutionPicker.pickResolution(context, true, PreferenceService.getInstance().getVideoQuality());
        // The picked size is swapped. A VideoSize of width 1280 and height 720 gives videoWidth
        // 720 and videoHeight 1280.
        int videoWidth = vs.height;
        int videoHeight = vs.width;
        str += "screenWidth:" + displayMetrics.widthPixels + "\r\n";
        str += "screenHeight:" + displayMetrics.heightPixels + "\r\n";
        str += "videoWidth:" + videoWidth + "\r\n";
        str += "videoHeight:" + videoHeight + "\r\n";
        str += "hasAudio:" + 1 + "\r\n";
        str += "videodir:" + "/mnt/sdcard/demoapp/video" + File.separator + "\r\n";
        // Bit rate and channels are built early but appended last.
        str += bitRate;
        str += channels;
        return str;
    }

    public RecManager getRecorder() {
        return recManager;
    }

}
