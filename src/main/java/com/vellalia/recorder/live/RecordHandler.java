/*
 * Turns RecManager status messages into recorder levels, broadcasts and toasts. msg.what selects
 * the event, and msg.arg1 compared with RC_OK tells success. Levels go to 1 after init, 2 after
 * start, 3 after a clean stop and 4 when init or stop fails. Error and network-error messages both
 * go through LiveRecorder.retryLive, which stops the live session.
 */
package com.vellalia.recorder.live;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalsarix.api.RecManager;
import com.vellalia.app.AppContext;
import com.vellalia.recorder.RecorderSettings;
import com.vellalia.util.AppUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.recorder.services.FloatWindowService;

/**
 * Runs on the Looper of the thread that created the LiveRecorder instance.
 */
class RecordHandler extends Handler {

    final LiveRecorder owner;

    RecordHandler(LiveRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // init finished
            case RecManager.eSTS_Init:
                if (msg.arg1 == RecManager.RC_OK) {
                    RecorderSettings.setLevel(1);
                    owner.sendInitFinish();
                }
                else {
                    RecorderSettings.setLevel(4);
                    owner.sendLiveError("该手机无法直播");
                }
                break;
            // start finished
            case RecManager.eSTS_Start:
                // A failed start sends no start broadcast. It only shows a toast, brings the app
                // forward and re-enables the mode.
                if (msg.arg1 == RecManager.RC_OK) {
                    RecorderSettings.setLevel(2);
                    owner.sendStartLiving();
                }
                else {
                    Toast.makeText(AppContext.getAppContext(), "无法进行直播,请重试", Toast.LENGTH_LONG).show();
                    owner.releaseLiveLock();
                    RecorderSettings.enableMode();
                }
                break;
            // stop finished
            case RecManager.eSTS_Stop:
                if (msg.arg1 == RecManager.RC_OK) {
                    RecorderSettings.setLevel(3);
                }
                else {
                    RecorderSettings.setLevel(4);
                }
                // When the app came to front, the finish broadcast waits 500 ms; otherwise it is
                // sent at once.
                boolean isFront = AppUtils.bringAppToFront();
                if (isFront) {
                    postDelayed(new PostFinishStopRunnable(this), 500L);
                }
                else {
                    owner.releaseLiveLock();
                    owner.sendFinishStop();
                }
                // An arg2 of 1 also closes the floating window service.
                if (msg.arg2 == 1) {
                    FloatWindowService.stop(AppContext.getAppContext());
                }
                // On Lollipop and above, the recorder is uninitialised after every stop; older
                // versions keep it initialised.
                if (AppUtils.isLollipopOrAbove()) {
                    owner.uninit();
                }
                break;
            case RecManager.eSTS_Error:
                Log.e(LiveRecorder.TAG, "live error");
                // The live session is stopped first, then the user sees a network toast.
                owner.retryLive();
                ToastUtils.showLongToast(AppContext.getAppContext(), "网络不稳定,请检查网络连接");
                break;
            case RecManager.eSTS_NetErr:
                Log.e(LiveRecorder.TAG, "live net error");
                owner.retryLive();
                ToastUtils.showLongToast(AppContext.getAppContext(), "网络断开，请检查你的网络");
                break;
            // recorder service died
            case RecManager.eSTS_SvcDead:
                Log.e("demoCapture", "RecManager.eSTS_SvcDead");
                owner.releaseLiveLock();
                RecorderSettings.enableMode();
                break;
            default:
                break;
        }
    }
}
