package com.vellalia.live.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellalia.app.AppContext;
import com.vellalia.util.Logger;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;

/**
 * Holds the app's one AV SDK context and the room it is in. SDK results are passed on as the
 * "com.tencent.avsdk.ACTION_*" broadcasts that MainActivity and AVActivity listen for; a result
 * code travels in "av_error_result", where 0 means success.
 */
public class RoomManager {

    static final String TAG = RoomManager.class.getSimpleName();

    final Context context;
    private AVContext avContext;
    private boolean avReady;
    private String identifier;

    private boolean inRoom;
    String selfId;

    private boolean frontCamera = true;
    private boolean cameraOn;
    private boolean cameraOnBeforePause;
    private int cameraState;

    private final VideoHelper videoHelper;
    private final ViewRequester viewRequester;
    private final MicLinkManager micLinkManager;

    public RoomManager(Context context) {
        this.context = context;
        videoHelper = new VideoHelper(this);
        viewRequester = new ViewRequester(this);
        micLinkManager = new MicLinkManager(this);
    }

    /**
     * Starts the AV context for uid, signed in with its TLS sig; the outcome is sent as
     * ACTION_START_CONTEXT_COMPLETE. MainActivity calls this on every resume, so a context already
     * started for the same uid is kept.
     */
    public void connectIm(String uid, String sig) {
        if (avContext != null && uid != null && uid.equals(identifier)) {
            return;
        }
        closeContext();
        identifier = uid;
        avContext = new AVContext();
        int result = avContext.start(uid, sig);
        Logger.logError(TAG, "start context: " + result);
        avReady = result == 0;
        if (!avReady) {
            avContext = null;
        }
        Bundle extras = new Bundle();
        extras.putInt("av_error_result", result);
        broadcast("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE", extras);
    }

    public void setAvReady(boolean ready) {
        avReady = ready;
    }

    /**
     * Null until the context has started, which callers show as "not initialised yet".
     */
    public AVContext getAvContext() {
        return avReady ? avContext : null;
    }

    /**
     * Back on the main screen leaves the app, so the AV context is closed; the next connectIm
     * starts it again.
     */
    public void onBackKey() {
        closeContext();
    }

    /**
     * Logout: the context is closed and the signed-in uid forgotten.
     */
    public void clear() {
        closeContext();
        identifier = null;
    }

    private void closeContext() {
        if (avContext == null) {
            return;
        }
        exitRoom();
        avContext.stop();
        avContext = null;
        broadcast("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE", null);
    }

    /**
     * Enters room roomId as uid and sends ACTION_ROOM_CREATE_COMPLETE. The anchor's own video is
     * the room's main one; a viewer's main video is the first one shown, the anchor's.
     */
    public void enterRoom(int roomId, String uid, boolean isAnchor) {
        selfId = uid;
        videoHelper.mainId = isAnchor ? uid : null;
        avContext.enterRoom(roomId, uid, new RoomEventListener());
        inRoom = true;
        Logger.logError(TAG, "entered room " + roomId);
        Bundle extras = new Bundle();
        extras.putInt("av_error_result", 0);
        broadcast("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE", extras);
    }

    public void exitRoom() {
        if (avContext == null || !inRoom) {
            return;
        }
        inRoom = false;
        cameraOn = false;
        viewRequester.clear();
        avContext.exitRoom();
    }

    public void initVideoView(AppContext app, View rootView) {
        videoHelper.init(app, rootView);
    }

    public void pause() {
        cameraOnBeforePause = cameraOn;
        if (cameraOn) {
            enableCamera(false);
        }
    }

    public void resume() {
        if (cameraOnBeforePause && !cameraOn) {
            enableCamera(true);
        }
    }

    public void release() {
        videoHelper.release();
        viewRequester.clear();
    }

    public void setVideoEnabled(boolean enabled) {
        if (!enabled && cameraOn) {
            enableCamera(false);
        }
        videoHelper.setVisible(enabled);
    }

    public void setAudioEnabled(boolean enabled) {
        avContext.getAudioCtrl().enableMic(enabled);
    }

    /**
     * Turns the camera off when it is on and on when it is off, and returns the SDK's result,
     * 0 on success.
     */
    public int toggleCamera() {
        return enableCamera(!cameraOn);
    }

    /**
     * Returns the SDK's result, 0 on success. Only a success is announced, as
     * ACTION_ENABLE_CAMERA_COMPLETE with "isEnable"; a failure is the caller's to report.
     */
    public int enableCamera(boolean enable) {
        int result = avContext.getVideoCtrl().enableCamera(frontCamera ? AVVideoCtrl.FRONT_CAMERA : AVVideoCtrl.BACK_CAMERA, enable);
        if (result == 0) {
            cameraOn = enable;
            Bundle extras = new Bundle();
            extras.putInt("av_error_result", result);
            extras.putBoolean("isEnable", enable);
            broadcast("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE", extras);
        }
        return result;
    }

    /**
     * Sends ACTION_SWITCH_CAMERA_COMPLETE with the result and "isFront"; getCameraState() then
     * gives the result.
     */
    public void switchCamera(boolean front, String selfUid) {
        selfId = selfUid;
        cameraState = avContext.getVideoCtrl().switchCamera(front ? AVVideoCtrl.FRONT_CAMERA : AVVideoCtrl.BACK_CAMERA);
        if (cameraState == 0) {
            frontCamera = front;
        }
        Bundle extras = new Bundle();
        extras.putInt("av_error_result", cameraState);
        extras.putBoolean("isFront", frontCamera);
        broadcast("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE", extras);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * The SDK's result for the last camera switch, 0 on success.
     */
    public int getCameraState() {
        return cameraState;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void showLocalVideo(boolean show, boolean local, String id) {
        videoHelper.show(show, id, local);
    }

    public void showVideoView(boolean show, String id, int videoSrcType) {
        videoHelper.show(show, id, false);
    }

    public VideoHelper getVideoHelper() {
        return videoHelper;
    }

    public ViewRequester getViewRequester() {
        return viewRequester;
    }

    public MicLinkManager getMicLinkManager() {
        return micLinkManager;
    }

    /**
     * Drops the views of members that are no longer in the room.
     */
    public void refreshMembers() {
        AVRoomMulti room = getRoom();
        if (room != null) {
            viewRequester.retainMembers(room);
        }
    }

    /**
     * Without a network (type 0) the camera is stopped and the room muted; when a network comes
     * back, the video layer is shown again.
     */
    public void onNetworkChanged(int networkType) {
        if (avContext == null || !inRoom) {
            return;
        }
        if (networkType == 0) {
            setVideoEnabled(false);
            setAudioEnabled(false);
        } else {
            videoHelper.setVisible(true);
        }
    }

    AVRoomMulti getRoom() {
        return avContext == null || !inRoom ? null : (AVRoomMulti) avContext.getRoom();
    }

    void videoClosed(String id) {
        Bundle extras = new Bundle();
        extras.putString("identifier", id);
        extras.putInt("videoSrcType", ViewRequester.VIDEO_SRC_TYPE_CAMERA);
        broadcast("com.tencent.avsdk.ACTION_VIDEO_CLOSE", extras);
    }

    void broadcast(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Member events of the room, sent on as one ACTION_MEMBER_CHANGE per member with its
     * "identifier" and the "eventId". A member whose camera video ends, or who leaves, also gets
     * ACTION_VIDEO_CLOSE when its video was shown here.
     */
    private class RoomEventListener implements AVRoomMulti.EventListener {

        @Override
        public void onEndpointsUpdateInfo(int eventId, String[] identifiers) {
            if (identifiers == null) {
                return;
            }
            for (String id : identifiers) {
                if ((eventId == AVRoomMulti.EVENT_ID_ENDPOINT_EXIT || eventId == AVRoomMulti.EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO)
                        && viewRequester.remove(id)) {
                    videoClosed(id);
                }
                Bundle extras = new Bundle();
                extras.putString("identifier", id);
                extras.putInt("eventId", eventId);
                broadcast("com.tencent.avsdk.ACTION_MEMBER_CHANGE", extras);
            }
        }
    }
}
