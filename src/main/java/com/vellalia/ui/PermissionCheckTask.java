/*
 * Checks recording permissions off the main thread before a live starts. Audio is required:
 * without it the result is false, and the activity dismisses progress, shows the denied dialog,
 * shows a toast and re-enables start. Camera is optional: its absence is published as progress for
 * a warning toast while the result stays true, after which Lollipop and above resume the live and
 * older versions request live creation.
 */
package com.vellalia.ui;

import android.os.AsyncTask;

import com.vellalia.app.AppContext;
import com.vellalia.util.AppUtils;
import com.vellalia.util.PermissionChecker;
import com.vellalia.util.ToastUtils;

class PermissionCheckTask extends AsyncTask<Void, Boolean, Boolean> {
    final LivingActivity activity;

    PermissionCheckTask(LivingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        PermissionChecker checker = new PermissionChecker(activity);
        if (checker.canRecordAudio()) {
            if (!checker.canUseCamera()) {
                publishProgress(false);
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Boolean... success) {
        if (!success[0]) {
            ToastUtils.showToast(AppContext.getAppContext(), "获取摄像头权限失败，可能无法使用摄像头功能");
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            activity.dismissProgress();
            activity.showPrivilegeDeniedDialog();
            ToastUtils.showToast(AppContext.getAppContext(), "获取录音权限失败，无法直播");
            activity.setStartState(true);
        } else if (AppUtils.isLollipopOrAbove()) {
            activity.resumeLive();
        } else {
            activity.requestLiveCreate();
        }
    }
}
