/*
 * Handles messages for LivingActivity: an init server timeout dismisses progress, shows a failure
 * toast and re-enables start; the red envelope check message runs checkRedEnvelop(false); what 4
 * or 5 shows msg.obj as a toast.
 */
package com.vellalia.ui;

import android.os.Handler;
import android.os.Message;

import com.vellalia.app.AppContext;
import com.vellalia.util.ToastUtils;

class LivingHandler extends Handler {
    final LivingActivity activity;

    LivingHandler(LivingActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates this
        // object.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LivingActivity.INIT_SERVER_TIME_OUT:// 初始化失败
                activity.dismissProgress();
                ToastUtils.showToast(AppContext.getAppContext(), "初始化失败，请重试");
                activity.setStartState(true);
                break;
            case LivingActivity.MSG_TYPE_RED_ENVELOP_CHECK:
                activity.checkRedEnvelop(false);
                break;
            case 4:
            case 5:
                ToastUtils.showToast(AppContext.getAppContext(), "" + msg.obj);
                break;
            default:
                break;
        }
    }
}
