// Stand-in for the Tencent AV SDK's AVVideoCtrl: a camera that turns on and off (told to the room's members), and takes external frames and beauty settings.
package com.tencent.av.sdk;

public class AVVideoCtrl {
    public static final int FRONT_CAMERA = 0;
    public static final int BACK_CAMERA = 1;

    private final AVContext context;
    private boolean beautyEnabled;

    AVVideoCtrl(AVContext context) {
        this.context = context;
    }

    /** Returns 0; in a room, the members hear that this member's camera video started or stopped. */
    public int enableCamera(int camera, boolean enable) {
        AVRoomMulti room = (AVRoomMulti) context.getRoom();
        if (room != null) {
            room.notifyMembers(enable ? AVRoomMulti.EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO
                    : AVRoomMulti.EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO, context.getIdentifier());
        }
        return 0;
    }

    public int switchCamera(int camera) {
        return 0;
    }

    /** Takes an I420 frame; one shorter than width x height x 1.5 bytes is refused. */
    public int fillExternalCaptureFrame(byte[] frame, int width, int height) {
        return frame.length < width * height * 3 / 2 ? AVContext.ERR_INVALID_ARGUMENT : 0;
    }

    public boolean enableBeauty(boolean enable) {
        beautyEnabled = enable;
        return true;
    }

    public void inputBeautyParam(float value) {
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }
}
