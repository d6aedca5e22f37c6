/*
 * Receives AV SDK broadcasts for an AVActivity and turns each action string into a step on that
 * activity: finishing room entry, showing or hiding remote video, reacting to camera and external
 * capture results, refreshing members and ending the live. It writes fields of the activity
 * (lastVersion, lastError, cameraState, extraId, avWorker) that other activity code can read, and
 * drives the room manager directly. Result codes arrive in the av_error_result extra, where 0
 * counts as success, and a missing extra also reads as 0.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellalia.avsdk.AvWorker;
import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;
import com.vellalia.util.Logger;
import com.vellalia.util.ToastUtils;

class AVEventReceiver extends BroadcastReceiver {
    final AVActivity activity;

    AVEventReceiver(AVActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 音视频事件广播接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {
            // Any pending what 1 message on the activity's handler is dropped first, so it cannot
            // run once the room result has arrived.
            activity.handler.removeMessages(1);
            activity.lastVersion = intent.getIntExtra("av_error_result", 0);

            if (activity.lastVersion == 0) {
                activity.onRoomCreated();
            } else {
                // On failure the audio service is stopped only if roomManager, its AvContext and
                // that context's AudioCtrl are all non-null; the toast and finish happen either
                // way.
                if (activity.roomManager != null &&
                        activity.roomManager.getAvContext() != null &&
                        activity.roomManager.getAvContext().getAudioCtrl() != null) {
                    activity.roomManager.getAvContext().getAudioCtrl().stopTRAEService();
                }

                ToastUtils.showToast(AppContext.getAppContext(), R.string.enter_room_fail_retry);
                activity.finish();
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED")) {
            // Only the anchor enables its AV devices once the surface exists; for viewers this
            // action does nothing.
            if (activity.isAnchor) {
                activity.enableAvDevices();
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_CLOSE")) {
            String id = intent.getStringExtra("identifier");
            int videoSrcType = intent.getIntExtra("videoSrcType", 0);
            // extraId is overwritten with the broadcast identifier even when the view update below
            // is skipped.
            activity.extraId = id;
            // Skipped when the identifier is null or empty or videoSrcType is 0, and 0 is also
            // what a missing extra yields.
            if (!TextUtils.isEmpty(activity.extraId) && videoSrcType != 0) {
                activity.roomManager.getVideoHelper().onVideoClose(activity.anchorUid, id);
                activity.roomManager.showVideoView(false, activity.extraId, videoSrcType);
            }

        } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_SHOW")) {
            Logger.logError(AVActivity.TAG, "video  show");
            String id = intent.getStringExtra("identifier");
            int videoSrcType = intent.getIntExtra("videoSrcType", 0);
            activity.extraId = id;
            if (!TextUtils.isEmpty(activity.extraId) && videoSrcType != 0) {
                activity.roomManager.showVideoView(true, activity.extraId, videoSrcType);
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE")) {
            // On success the local video is shown or hidden per isEnable unless the activity is
            // paused; on failure the fail dialog appears only for an enable attempt, so a failed
            // disable stays silent.
            activity.lastError = intent.getIntExtra("av_error_result", 0);
            boolean isEnable = intent.getBooleanExtra("isEnable", false);
            if (activity.lastError == 0) {
                if (!activity.paused) {
                    activity.roomManager.setSelfId(activity.selfUid);
                    activity.roomManager.showLocalVideo(isEnable, true, activity.selfUid);
                }
            } else {
                if (isEnable) {
                    activity.showOpenCameraFailDialog();
                }
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_EXTERNAL_CAPTURE_COMPLETE")) {
            activity.lastError = intent.getIntExtra("av_error_result", 0);

            boolean isEnable = intent.getBooleanExtra("isEnable", false);
            if (activity.lastError == 0) {
                if (isEnable) {
                    // A successful enable starts a new AvWorker; a successful disable clears the
                    // worker's running flag and drops the reference, skipping a null worker.
                    activity.avWorker = new AvWorker(activity.getApplicationContext());
                    activity.avWorker.start();
                } else {
                    if (activity.avWorker != null) {
                        activity.avWorker.running = false;
                        activity.avWorker = null;
                    }
                }
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE")) {
            activity.cameraState = intent.getIntExtra("av_error_result", 0);
            intent.getBooleanExtra("isFront", false);
            // Only a nonzero switch result is acted on, with a retry toast.
            if (activity.cameraState != 0) {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.switch_camera_fail_retry);
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_CHANGE")) {
            // Members are refreshed on every change; the extras reach onChatEvent only when the
            // intent carries any.
            activity.roomManager.refreshMembers();
            Bundle data = intent.getExtras();
            if (data != null) {
                activity.onChatEvent(data);
            }
        } else if (action.equals("com.tencent.avsdk.ACTION_CHANGE_AUTHRITY")) {
            int result = intent.getIntExtra("av_error_result", 0);
            if (result == 0) {

            }
        } else if (action.equals("com.tencent.avsdk.ACTION_OUTPUT_MODE_CHANGE")) {
        } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
            // Close-room completion matters only to the anchor, who is told and leaves, which
            // ends the live.
            if (activity.isAnchor) {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.live_disconnect);
                activity.leaveMicLink();
            }

        } else if (action.equals("com.tencent.avsdk.ACTION_CONFIRM_CANCEL_MIC_LINK")) {
            // 取消连麦操作
            activity.confirmCancelMicLink();
        }
    }
}
